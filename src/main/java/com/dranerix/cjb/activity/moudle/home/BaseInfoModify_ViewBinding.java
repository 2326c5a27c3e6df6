/*
 * Connects a BaseInfoModify screen to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the target. Six views get debounced listeners
 * that all call the same target.click: the chanel image and the family-address, phone, user-info,
 * pay-level and insure-info rows. The raw clickable views are also kept in this object so unbind
 * can detach their listeners, clear the target's fields and release the target, in that order.
 */
package com.dranerix.cjb.activity.moudle.home;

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

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseInfoModify_ViewBinding<T extends BaseInfoModify> implements Unbinder {
  /**
   * The bound screen. It is null once unbind has run, and unbind uses that to reject a second
   * call.
   */
  protected T target;

  /**
   * The six View fields here mirror the clickable views and exist only so unbind can reach them
   * after the target's fields are nulled.
   */
  private View chanelView;

  private View familyAdressView;

  private View userphoneView;

  private View userinfoView;

  private View payLevelView;

  private View insureinfoView;

  @UiThread
  public BaseInfoModify_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with the field and method names in the message.
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // The debouncing listener ignores a repeat tap until the main thread's next pass, so
    // target.click sees one call per quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
    target.tvBaseComment = Utils.findRequiredViewAsType(source, R.id.tv_base_comment, "field 'tvBaseComment'", TextView.class);
    target.tvBaseUsername = Utils.findRequiredViewAsType(source, R.id.tv_base_username, "field 'tvBaseUsername'", TextView.class);
    target.tvBaseUsercard = Utils.findRequiredViewAsType(source, R.id.tv_base_usercard, "field 'tvBaseUsercard'", TextView.class);
    target.tvBaseUserarea = Utils.findRequiredViewAsType(source, R.id.tv_base_userarea, "field 'tvBaseUserarea'", TextView.class);
    target.llBaseHeader = Utils.findRequiredViewAsType(source, R.id.ll_base_header, "field 'llBaseHeader'", LinearLayout.class);
    // The text view and its surrounding row are bound separately: the text view only displays
    // text, while the LinearLayout row below it receives the tap.
    target.tvFamilyAdress = Utils.findRequiredViewAsType(source, R.id.tv_family_adress, "field 'tvFamilyAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_family_adress, "field 'llFamilyAdress' and method 'click'");
    target.llFamilyAdress = Utils.castView(view, R.id.ll_family_adress, "field 'llFamilyAdress'", LinearLayout.class);
    familyAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvUserphone = Utils.findRequiredViewAsType(source, R.id.tv_userphone, "field 'tvUserphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_userphone, "field 'llUserphone' and method 'click'");
    target.llUserphone = Utils.castView(view, R.id.ll_userphone, "field 'llUserphone'", LinearLayout.class);
    userphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This row is clickable but has no text view bound with it, unlike the address, phone and
    // pay-level rows.
    view = Utils.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo' and method 'click'");
    target.llUserinfo = Utils.castView(view, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
    userinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvPayLevel = Utils.findRequiredViewAsType(source, R.id.tv_pay_level, "field 'tvPayLevel'", TextView.class);
    // Each clickable row repeats one pattern: find the view, cast and store it on the target, keep
    // the raw view locally, then attach a listener. A new clickable row needs all four steps plus
    // matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_pay_level, "field 'llPayLevel' and method 'click'");
    target.llPayLevel = Utils.castView(view, R.id.ll_pay_level, "field 'llPayLevel'", LinearLayout.class);
    payLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_insureinfo, "field 'llInsureinfo' and method 'click'");
    target.llInsureinfo = Utils.castView(view, R.id.ll_insureinfo, "field 'llInsureinfo'", LinearLayout.class);
    insureinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These two are display-only and get no listeners, so they have no local View field.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.ivNote = null;
    target.tvBaseComment = null;
    target.tvBaseUsername = null;
    target.tvBaseUsercard = null;
    target.tvBaseUserarea = null;
    target.llBaseHeader = null;
    target.tvFamilyAdress = null;
    target.llFamilyAdress = null;
    target.tvUserphone = null;
    target.llUserphone = null;
    target.llUserinfo = null;
    target.tvPayLevel = null;
    target.llPayLevel = null;
    target.llInsureinfo = null;
    target.llContent = null;
    target.storeHousePtrFrame = null;

    // Each listener captures the target. Clearing the listeners and then the local references lets
    // the screen be collected even if a view is retained elsewhere.
    chanelView.setOnClickListener(null);
    chanelView = null;
    familyAdressView.setOnClickListener(null);
    familyAdressView = null;
    userphoneView.setOnClickListener(null);
    userphoneView = null;
    userinfoView.setOnClickListener(null);
    userinfoView = null;
    payLevelView.setOnClickListener(null);
    payLevelView = null;
    insureinfoView.setOnClickListener(null);
    insureinfoView = null;

    this.target = null;
  }
}
