/*
 * Binds the record list screen into an InsuranceFfRecordActicvity: header views, the ffxrecycle
 * list, a nodata text view and a loading indicator. Both back and share are clickable, and both
 * forward to the same target.click(View), so the target can tell them apart only through the View
 * it receives. unbind nulls all bound fields, detaches both listeners through the views kept here,
 * and then clears the target.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class InsuranceFfRecordActicvity_ViewBinding<T extends InsuranceFfRecordActicvity> implements Unbinder {
  /**
   * Set to null at the end of unbind; the guard there relies on it.
   */
  protected T target;

  /**
   * One stored view per clickable element, used only to remove listeners in unbind.
   */
  private View backView;
  private View shareView;

  @UiThread
  public InsuranceFfRecordActicvity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The shared view variable is reused for back and then for share.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Clicks on back are debounced and passed to target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // share is treated like back: one lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'click'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    // Clicks on share go to the same handler as back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    // line is bound as a plain View, so no cast check is done.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ffxrecycle = Utils.findRequiredViewAsType(source, R.id.ffxrecycle, "field 'ffxrecycle'", XRecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.share = null;
    target.head = null;
    target.line = null;
    target.ffxrecycle = null;
    target.nodata = null;
    target.avi = null;

    // The target's back and share fields are already null, so listener removal goes through the
    // stored views.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
