/*
 * Connects the fields of InsuranceSearchActicvity to the views with the same ids and routes taps
 * on five of them to its click method. The constructor looks each id up in the source view,
 * failing if any is missing or of the wrong type, and for each clickable view also stores the view
 * in its own field and installs a debouncing listener that calls target.click. unbind undoes this
 * in order: it nulls every target field, removes the five listeners through the stored views, then
 * clears target, so a second call throws.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class InsuranceSearchActicvity_ViewBinding<T extends InsuranceSearchActicvity> implements Unbinder {
	/**
	 * Set by the constructor and cleared at the end of unbind; a null value is how unbind detects
	 * a repeated call.
	 */
	protected T target;

	/**
	 * Each of these five fields keeps one clickable view so unbind can detach its listener; only
	 * the constructor writes them.
	 */
	private View view2131689828;

	private View view2131689880;

	private View view2131690011;

	private View view2131690037;

	private View view2131690038;

	/**
	 * The description strings passed to Utils name the field, and for clickable views also the
	 * method, and are used in the exception message when a lookup fails.
	 */
	@UiThread
	public InsuranceSearchActicvity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent from source or the view found is not
		// of the requested class.
		target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
		// For clickable views the lookup and the cast are split, so the untyped view can also be
		// stored and given a listener.
		view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
		target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
		view2131689828 = view;
		// DebouncingOnClickListener ignores further taps on bound views until its posted re-enable
		// runs on the main thread, which keeps a double tap from running click twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'click'");
		target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
		view2131689880 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
		// line is declared as a plain View, so no typed lookup is needed.
		target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
		target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", EditText.class);
		view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'click'");
		target.search = Utils.castView(view, R.id.search, "field 'search'", Button.class);
		view2131690011 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		target.rylb = Utils.findRequiredViewAsType(source, R.id.rylb, "field 'rylb'", TextView.class);
		target.xm = Utils.findRequiredViewAsType(source, R.id.xm, "field 'xm'", TextView.class);
		target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
		target.usercard = Utils.findRequiredViewAsType(source, R.id.usercard, "field 'usercard'", TextView.class);
		target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", TextView.class);
		target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", TextView.class);
		target.joinStart = Utils.findRequiredViewAsType(source, R.id.join_start, "field 'joinStart'", TextView.class);
		target.jfnxTotal = Utils.findRequiredViewAsType(source, R.id.jfnx_total, "field 'jfnxTotal'", TextView.class);
		target.joinStatus = Utils.findRequiredViewAsType(source, R.id.join_status, "field 'joinStatus'", TextView.class);
		target.ffStatus = Utils.findRequiredViewAsType(source, R.id.ff_status, "field 'ffStatus'", TextView.class);
		target.jfdc = Utils.findRequiredViewAsType(source, R.id.jfdc, "field 'jfdc'", TextView.class);
		target.jcylj = Utils.findRequiredViewAsType(source, R.id.jcylj, "field 'jcylj'", TextView.class);
		target.usercash = Utils.findRequiredViewAsType(source, R.id.usercash, "field 'usercash'", TextView.class);
		target.bndgrjf = Utils.findRequiredViewAsType(source, R.id.bndgrjf, "field 'bndgrjf'", TextView.class);
		target.bndczbt = Utils.findRequiredViewAsType(source, R.id.bndczbt, "field 'bndczbt'", TextView.class);
		target.bndjtbz = Utils.findRequiredViewAsType(source, R.id.bndjtbz, "field 'bndjtbz'", TextView.class);
		target.grBj = Utils.findRequiredViewAsType(source, R.id.gr_bj, "field 'grBj'", TextView.class);
		target.grLx = Utils.findRequiredViewAsType(source, R.id.gr_lx, "field 'grLx'", TextView.class);
		target.grTotal = Utils.findRequiredViewAsType(source, R.id.gr_total, "field 'grTotal'", TextView.class);
		target.zfBj = Utils.findRequiredViewAsType(source, R.id.zf_bj, "field 'zfBj'", TextView.class);
		target.zfLx = Utils.findRequiredViewAsType(source, R.id.zf_lx, "field 'zfLx'", TextView.class);
		target.zfTotal = Utils.findRequiredViewAsType(source, R.id.zf_total, "field 'zfTotal'", TextView.class);
		target.jtBj = Utils.findRequiredViewAsType(source, R.id.jt_bj, "field 'jtBj'", TextView.class);
		target.jtLx = Utils.findRequiredViewAsType(source, R.id.jt_lx, "field 'jtLx'", TextView.class);
		target.jtTotal = Utils.findRequiredViewAsType(source, R.id.jt_total, "field 'jtTotal'", TextView.class);
		view = Utils.findRequiredView(source, R.id.jfjl, "field 'jfjl' and method 'click'");
		target.jfjl = Utils.castView(view, R.id.jfjl, "field 'jfjl'", Button.class);
		view2131690037 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ffjl, "field 'ffjl' and method 'click'");
		target.ffjl = Utils.castView(view, R.id.ffjl, "field 'ffjl'", Button.class);
		view2131690038 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
		target.scollContent = Utils.findRequiredViewAsType(source, R.id.scoll_content, "field 'scollContent'", ScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Read into a local first, so the null check and the clearing below work on one value.
		T target = this.target;
		// A second unbind throws here, because target is nulled at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields drops the activity's references to its views.
		target.avi = null;
		target.back = null;
		target.title = null;
		target.share = null;
		target.head = null;
		target.line = null;
		target.card = null;
		target.search = null;
		target.rylb = null;
		target.xm = null;
		target.sex = null;
		target.usercard = null;
		target.adress = null;
		target.join = null;
		target.joinStart = null;
		target.jfnxTotal = null;
		target.joinStatus = null;
		target.ffStatus = null;
		target.jfdc = null;
		target.jcylj = null;
		target.usercash = null;
		target.bndgrjf = null;
		target.bndczbt = null;
		target.bndjtbz = null;
		target.grBj = null;
		target.grLx = null;
		target.grTotal = null;
		target.zfBj = null;
		target.zfLx = null;
		target.zfTotal = null;
		target.jtBj = null;
		target.jtLx = null;
		target.jtTotal = null;
		target.jfjl = null;
		target.ffjl = null;
		target.content = null;
		target.scollContent = null;

		// Listeners are removed through the stored views rather than through target, because the
		// target fields were already nulled above.
		view2131689828.setOnClickListener(null);
		view2131689828 = null;
		view2131689880.setOnClickListener(null);
		view2131689880 = null;
		view2131690011.setOnClickListener(null);
		view2131690011 = null;
		view2131690037.setOnClickListener(null);
		view2131690037 = null;
		view2131690038.setOnClickListener(null);
		view2131690038 = null;

		// Cleared last, so the check at the top fails on any later call.
		this.target = null;
	}
}
