/*
 * Assigns BaseAccountQuery's fourteen bound view fields from a source view and connects the three
 * clickable views to its click(View) method. The constructor must run on the UI thread. Each
 * required lookup fails with the quoted description if its id is absent or the view has the wrong
 * type. unbind nulls every field, removes the three listeners and clears target. A second call to
 * unbind throws because target is already null.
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

public class BaseAccountQuery_ViewBinding<T extends BaseAccountQuery> implements Unbinder {
  /**
   * Becomes null at the end of unbind, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the two below hold the clickable views so unbind can detach their listeners
   * after the target fields are nulled.
   */
  private View chanelView;

  private View llPayDetailView;

  private View llDyDetailView;

  @UiThread
  public BaseAccountQuery_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view also needs a listener. The
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // Debouncing ignores taps in quick succession before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed along so the switch on getId inside click can pick the branch.
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUsercash = Utils.findRequiredViewAsType(source, R.id.tv_usercash, "field 'tvUsercash'", TextView.class);
    target.tvBjcash = Utils.findRequiredViewAsType(source, R.id.tv_bjcash, "field 'tvBjcash'", TextView.class);
    target.tvLxcash = Utils.findRequiredViewAsType(source, R.id.tv_lxcash, "field 'tvLxcash'", TextView.class);
    // Same pattern as chanel: each of the three click targets routes into the one shared click
    // method.
    view = Utils.findRequiredView(source, R.id.ll_pay_detail, "field 'llPayDetail' and method 'click'");
    target.llPayDetail = Utils.castView(view, R.id.ll_pay_detail, "field 'llPayDetail'", LinearLayout.class);
    llPayDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dy_detail, "field 'llDyDetail' and method 'click'");
    target.llDyDetail = Utils.castView(view, R.id.ll_dy_detail, "field 'llDyDetail'", LinearLayout.class);
    llDyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The remaining fields are display-only views, found and type-checked in one call with no
    // listener.
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.tvBaseComment = Utils.findRequiredViewAsType(source, R.id.tv_base_comment, "field 'tvBaseComment'", TextView.class);
    target.tvBaseUsername = Utils.findRequiredViewAsType(source, R.id.tv_base_username, "field 'tvBaseUsername'", TextView.class);
    target.tvBaseUsercard = Utils.findRequiredViewAsType(source, R.id.tv_base_usercard, "field 'tvBaseUsercard'", TextView.class);
    target.tvBaseUserarea = Utils.findRequiredViewAsType(source, R.id.tv_base_userarea, "field 'tvBaseUserarea'", TextView.class);
    target.llBaseHeader = Utils.findRequiredViewAsType(source, R.id.ll_base_header, "field 'llBaseHeader'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice. Nothing is cleared when this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity release its view references.
    target.chanel = null;
    target.tvTitle = null;
    target.tvUsercash = null;
    target.tvBjcash = null;
    target.tvLxcash = null;
    target.llPayDetail = null;
    target.llDyDetail = null;
    target.storeHousePtrFrame = null;
    target.tvBaseComment = null;
    target.tvBaseUsername = null;
    target.tvBaseUsercard = null;
    target.tvBaseUserarea = null;
    target.llBaseHeader = null;
    target.llContent = null;

    // Detaching the listeners releases the anonymous classes that hold the final target reference.
    chanelView.setOnClickListener(null);
    chanelView = null;
    llPayDetailView.setOnClickListener(null);
    llPayDetailView = null;
    llDyDetailView.setOnClickListener(null);
    llDyDetailView = null;

    // Cleared last, so a second unbind fails at the guard above.
    this.target = null;
  }
}
