/*
 * Connects a BaseInfoQuery screen to its layout. The constructor finds each required view by id,
 * casts it to the field's type and writes it into the target. Only the chanel image gets a click
 * listener, which forwards to target.click. unbind reverses this by nulling the fields, detaching
 * that one listener and releasing the target, and a second call throws.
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

public class BaseInfoQuery_ViewBinding<T extends BaseInfoQuery> implements Unbinder {
  /**
   * The bound screen. unbind clears it, and the null check at the top of unbind relies on that.
   */
  protected T target;

  /**
   * Holds the one clickable view so its listener can be removed in unbind after target.chanel is
   * already null.
   */
  private View chanelView;

  @UiThread
  public BaseInfoQuery_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. castView throws if the view is not an
    // ImageView, so layout mismatches surface when binding.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // Debounced, so rapid repeat taps before the main thread's next pass reach target.click only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The remaining views are display-only and bound without listeners. The detail views hold the
    // server reply, and the base views hold the error header.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUsercard = Utils.findRequiredViewAsType(source, R.id.tv_usercard, "field 'tvUsercard'", TextView.class);
    target.tvUserarea = Utils.findRequiredViewAsType(source, R.id.tv_userarea, "field 'tvUserarea'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserBirth = Utils.findRequiredViewAsType(source, R.id.tv_user_birth, "field 'tvUserBirth'", TextView.class);
    target.tvUserNation = Utils.findRequiredViewAsType(source, R.id.tv_user_nation, "field 'tvUserNation'", TextView.class);
    target.tvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'tvUserIdentity'", TextView.class);
    target.tvUserCommunity = Utils.findRequiredViewAsType(source, R.id.tv_user_community, "field 'tvUserCommunity'", TextView.class);
    target.tvUserHouseholdtype = Utils.findRequiredViewAsType(source, R.id.tv_user_householdtype, "field 'tvUserHouseholdtype'", TextView.class);
    target.tvUserHealth = Utils.findRequiredViewAsType(source, R.id.tv_user_health, "field 'tvUserHealth'", TextView.class);
    target.tvUserAdress = Utils.findRequiredViewAsType(source, R.id.tv_user_adress, "field 'tvUserAdress'", TextView.class);
    target.llSelectedUserarea = Utils.findRequiredViewAsType(source, R.id.ll_selected_userarea, "field 'llSelectedUserarea'", LinearLayout.class);
    // The pull-to-refresh frame is bound here so the screen can install its refresh handler after
    // binding.
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.tvBaseComment = Utils.findRequiredViewAsType(source, R.id.tv_base_comment, "field 'tvBaseComment'", TextView.class);
    target.tvBaseUsername = Utils.findRequiredViewAsType(source, R.id.tv_base_username, "field 'tvBaseUsername'", TextView.class);
    target.tvBaseUsercard = Utils.findRequiredViewAsType(source, R.id.tv_base_usercard, "field 'tvBaseUsercard'", TextView.class);
    target.tvBaseUserarea = Utils.findRequiredViewAsType(source, R.id.tv_base_userarea, "field 'tvBaseUserarea'", TextView.class);
    target.llBaseHeader = Utils.findRequiredViewAsType(source, R.id.ll_base_header, "field 'llBaseHeader'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvUsername = null;
    target.tvUsercard = null;
    target.tvUserarea = null;
    target.tvUserSex = null;
    target.tvUserBirth = null;
    target.tvUserNation = null;
    target.tvUserIdentity = null;
    target.tvUserCommunity = null;
    target.tvUserHouseholdtype = null;
    target.tvUserHealth = null;
    target.tvUserAdress = null;
    target.llSelectedUserarea = null;
    target.storeHousePtrFrame = null;
    target.tvBaseComment = null;
    target.tvBaseUsername = null;
    target.tvBaseUsercard = null;
    target.tvBaseUserarea = null;
    target.llBaseHeader = null;
    target.llContent = null;

    // The listener captures the target, so it is detached before the reference is dropped, letting
    // the screen be collected.
    chanelView.setOnClickListener(null);
    chanelView = null;

    this.target = null;
  }
}
