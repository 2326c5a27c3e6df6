/*
 * Connects BaseInsuredInfoQuery to its inflated layout. The constructor finds each view by id in
 * the given root, checks its type, and stores it in the matching field of the target. It also
 * routes clicks on the close image to the target's click method. unbind clears those fields and
 * the listener, and it may run only once, because target becomes null afterwards.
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

/**
 * The type parameter lets this binder accept BaseInsuredInfoQuery or any subclass of it as the
 * target.
 */
public class BaseInsuredInfoQuery_ViewBinding<T extends BaseInsuredInfoQuery> implements Unbinder {
  /**
   * The target is held until unbind; a null value marks that the bindings were cleared.
   */
  protected T target;

  /**
   * The close image is kept here so unbind can remove its click listener.
   */
  private View chanelView;

  @UiThread
  public BaseInsuredInfoQuery_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    // castView fails with the same kind of message if the view is not an ImageView.
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // The debouncing listener filters out rapid repeat taps, so a burst of taps reaches click, and
    // so finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each of these lines looks up and casts in one step, and fails if the id is absent or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBaseComment = Utils.findRequiredViewAsType(source, R.id.tv_base_comment, "field 'tvBaseComment'", TextView.class);
    target.tvBaseUsername = Utils.findRequiredViewAsType(source, R.id.tv_base_username, "field 'tvBaseUsername'", TextView.class);
    target.tvBaseUsercard = Utils.findRequiredViewAsType(source, R.id.tv_base_usercard, "field 'tvBaseUsercard'", TextView.class);
    target.tvBaseUserarea = Utils.findRequiredViewAsType(source, R.id.tv_base_userarea, "field 'tvBaseUserarea'", TextView.class);
    target.llBaseHeader = Utils.findRequiredViewAsType(source, R.id.ll_base_header, "field 'llBaseHeader'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUsercard = Utils.findRequiredViewAsType(source, R.id.tv_usercard, "field 'tvUsercard'", TextView.class);
    target.tvUserarea = Utils.findRequiredViewAsType(source, R.id.tv_userarea, "field 'tvUserarea'", TextView.class);
    target.tvUserInsured = Utils.findRequiredViewAsType(source, R.id.tv_user_insured, "field 'tvUserInsured'", TextView.class);
    target.tvUserJoinmonth = Utils.findRequiredViewAsType(source, R.id.tv_user_joinmonth, "field 'tvUserJoinmonth'", TextView.class);
    target.tvUserInsuredStated = Utils.findRequiredViewAsType(source, R.id.tv_user_insured_stated, "field 'tvUserInsuredStated'", TextView.class);
    target.tvUserInsuredStart = Utils.findRequiredViewAsType(source, R.id.tv_user_insured_start, "field 'tvUserInsuredStart'", TextView.class);
    target.tvUserInsuredEnd = Utils.findRequiredViewAsType(source, R.id.tv_user_insured_end, "field 'tvUserInsuredEnd'", TextView.class);
    target.tvUserPayStated = Utils.findRequiredViewAsType(source, R.id.tv_user_pay_stated, "field 'tvUserPayStated'", TextView.class);
    target.tvUserPayLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_pay_level, "field 'tvUserPayLevel'", TextView.class);
    target.tvUserPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_pay_money, "field 'tvUserPayMoney'", TextView.class);
    target.llSelectedUserarea = Utils.findRequiredViewAsType(source, R.id.ll_selected_userarea, "field 'llSelectedUserarea'", LinearLayout.class);
    target.tvUserIssbk = Utils.findRequiredViewAsType(source, R.id.tv_user_issbk, "field 'tvUserIssbk'", TextView.class);
    target.userBank = Utils.findRequiredViewAsType(source, R.id.user_bank, "field 'userBank'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field keeps the activity from holding views of a destroyed layout.
    target.chanel = null;
    target.tvTitle = null;
    target.tvBaseComment = null;
    target.tvBaseUsername = null;
    target.tvBaseUsercard = null;
    target.tvBaseUserarea = null;
    target.llBaseHeader = null;
    target.tvUsername = null;
    target.tvUsercard = null;
    target.tvUserarea = null;
    target.tvUserInsured = null;
    target.tvUserJoinmonth = null;
    target.tvUserInsuredStated = null;
    target.tvUserInsuredStart = null;
    target.tvUserInsuredEnd = null;
    target.tvUserPayStated = null;
    target.tvUserPayLevel = null;
    target.tvUserPayMoney = null;
    target.llSelectedUserarea = null;
    target.tvUserIssbk = null;
    target.userBank = null;
    target.llContent = null;
    target.storeHousePtrFrame = null;

    // Removing the listener drops the view's reference back to the target through the click
    // lambda.
    chanelView.setOnClickListener(null);
    chanelView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
