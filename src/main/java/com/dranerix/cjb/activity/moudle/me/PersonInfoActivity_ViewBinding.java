/*
 * Binds PersonInfoActivity's thirteen view fields from the inflated layout. It connects the two
 * clickable views, the back icon and the auth button, to the activity's single click method, which
 * tells them apart by view id. unbind nulls every field, removes both listeners and clears target,
 * and calling it again throws IllegalStateException. A required id that is missing or of the wrong
 * widget type makes the constructor fail.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept here so unbind can still remove their listeners after the
   * activity fields are nulled.
   */
  private View chanelView;
  private View btnAuthView;

  @UiThread
  public PersonInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView followed by castView, so the raw View is at hand for
    // attaching the listener. The other fields use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMemberNickname = Utils.findRequiredViewAsType(source, R.id.tv_member_nickname, "field 'tvMemberNickname'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberCard = Utils.findRequiredViewAsType(source, R.id.tv_member_card, "field 'tvMemberCard'", TextView.class);
    target.tvMemberTel = Utils.findRequiredViewAsType(source, R.id.tv_member_tel, "field 'tvMemberTel'", TextView.class);
    target.tvMemberEmail = Utils.findRequiredViewAsType(source, R.id.tv_member_email, "field 'tvMemberEmail'", TextView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.etAuthName = Utils.findRequiredViewAsType(source, R.id.et_auth_name, "field 'etAuthName'", EditText.class);
    target.etAuthCard = Utils.findRequiredViewAsType(source, R.id.et_auth_card, "field 'etAuthCard'", EditText.class);
    // The view local is reused for the auth button, and its listener also calls click, which
    // dispatches on btn_auth.
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'click'");
    target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
    btnAuthView = view;
    // The debounced listener drops taps that come too quickly after the previous one before
    // forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvMemberNickname = null;
    target.tvMemberName = null;
    target.tvMemberCard = null;
    target.tvMemberTel = null;
    target.tvMemberEmail = null;
    target.tvAreaName = null;
    target.tvAuthStatus = null;
    target.llAuth = null;
    target.etAuthName = null;
    target.etAuthCard = null;
    target.btnAuth = null;

    // Detaching both listeners keeps later taps from calling click on an activity whose fields are
    // now null.
    chanelView.setOnClickListener(null);
    chanelView = null;
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;

    this.target = null;
  }
}
