/*
 * Connects a FragmentUserCenter's view fields to the views in an inflated layout and sends clicks
 * on several rows to the fragment's one click(View) method. The constructor looks up each view by
 * id in source and stores it in the target's field. For clickable rows it also keeps the view in a
 * private field of this binder and attaches a listener. unbind() undoes this: it nulls the
 * target's fields, detaches every stored listener and drops the target, so it can succeed only
 * once per binder.
 */
package com.dranerix.cjb.fragment;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentUserCenter_ViewBinding<T extends FragmentUserCenter> implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind() sets it to null, and that null is how a
   * second unbind() is detected.
   */
  protected T target;

  /**
   * Each view2131689… field holds one row that was given a click listener, kept only so unbind()
   * can remove that listener; rows bound without a listener are not stored here.
   */
  private View view2131689693;

  private View view2131689912;

  private View view2131689913;

  private View view2131689926;

  private View view2131689925;

  private View view2131689915;

  private View view2131689728;

  private View view2131689924;

  /**
   * Must run on the UI thread. Each required lookup throws, with the quoted field description in
   * the message, if source has no view with that id or the view has the wrong type, so the layout
   * must contain every id used below.
   */
  @UiThread
  public FragmentUserCenter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Where one view serves both a field and a listener, the untyped view is found once: it is
    // stored and gets the listener, while castView gives the typed reference for the fragment
    // field.
    view = Utils.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo' and method 'click'");
    target.llUserinfo = Utils.castView(view, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
    this.view2131689693 = view;
    // DebouncingOnClickListener drops clicks on any bound view that arrive before the main thread
    // re-enables clicking after the current one, so a quick double tap runs click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same click(View), so the fragment must tell
        // the rows apart by the id of the view passed in.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_family, "field 'llFamily' and method 'click'");
    target.llFamily = Utils.castView(view, R.id.ll_family, "field 'llFamily'", LinearLayout.class);
    this.view2131689912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myaccount, "field 'llMyaccount' and method 'click'");
    target.llMyaccount = Utils.castView(view, R.id.ll_myaccount, "field 'llMyaccount'", LinearLayout.class);
    this.view2131689913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These rows are only bound to fields and get no listener here; any click handling for them
    // has to be set up by the fragment.
    target.llYljtest = Utils.findRequiredViewAsType(source, R.id.ll_yljtest, "field 'llYljtest'", LinearLayout.class);
    target.llReceive = Utils.findRequiredViewAsType(source, R.id.ll_receive, "field 'llReceive'", LinearLayout.class);
    target.llMyquestion = Utils.findRequiredViewAsType(source, R.id.ll_myquestion, "field 'llMyquestion'", LinearLayout.class);
    target.llMyreport = Utils.findRequiredViewAsType(source, R.id.ll_myreport, "field 'llMyreport'", LinearLayout.class);
    target.llServiceTel = Utils.findRequiredViewAsType(source, R.id.ll_service_tel, "field 'llServiceTel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'click'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    this.view2131689926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ciUseravatars = Utils.findRequiredViewAsType(source, R.id.ci_useravatars, "field 'ciUseravatars'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'click'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    this.view2131689925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ecard, "field 'llEcard' and method 'click'");
    target.llEcard = Utils.castView(view, R.id.ll_ecard, "field 'llEcard'", LinearLayout.class);
    this.view2131689915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_e_ca, "field 'llECa' and method 'click'");
    target.llECa = Utils.castView(view, R.id.ll_e_ca, "field 'llECa'", LinearLayout.class);
    this.view2131689728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The divider views are bound as plain View, so no type cast is checked for them.
    target.vECardLine = Utils.findRequiredView(source, R.id.v_e_card_line, "field 'vECardLine'");
    target.vECaLine = Utils.findRequiredView(source, R.id.v_e_ca_line, "field 'vECaLine'");
    view = Utils.findRequiredView(source, R.id.ll_pay_manager, "field 'llPayManager' and method 'click'");
    target.llPayManager = Utils.castView(view, R.id.ll_pay_manager, "field 'llPayManager'", LinearLayout.class);
    this.view2131689924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvECa = Utils.findRequiredViewAsType(source, R.id.tv_e_ca, "field 'tvECa'", TextView.class);
    target.ivECa = Utils.findRequiredViewAsType(source, R.id.iv_e_ca, "field 'ivECa'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its view hierarchy without keeping those views
    // reachable.
    target.tvContent = null;
    target.llUserinfo = null;
    target.llFamily = null;
    target.llMyaccount = null;
    target.llYljtest = null;
    target.llReceive = null;
    target.llMyquestion = null;
    target.llMyreport = null;
    target.llServiceTel = null;
    target.llSetting = null;
    target.tvUsername = null;
    target.ciUseravatars = null;
    target.llShare = null;
    target.llEcard = null;
    target.llECa = null;
    target.vECardLine = null;
    target.vECaLine = null;
    target.llPayManager = null;
    target.tvECa = null;
    target.ivECa = null;

    // Each anonymous listener captures target, so a view still holding one would keep the fragment
    // reachable; removing the listener breaks that link.
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689912.setOnClickListener(null);
    view2131689912 = null;
    view2131689913.setOnClickListener(null);
    view2131689913 = null;
    view2131689926.setOnClickListener(null);
    view2131689926 = null;
    view2131689925.setOnClickListener(null);
    view2131689925 = null;
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131689924.setOnClickListener(null);
    view2131689924 = null;

    // Cleared last, so the null check at the top of unbind() marks this binder as spent.
    this.target = null;
  }
}
