/*
 * Looks up the views of a QualificationAuth screen inside a root view, stores them in the target's
 * fields, and routes clicks on goback, tvAuthHistory and btnSubmitAuth to the target's single
 * click method. The constructor must run on the UI thread before the target uses these fields.
 * unbind undoes it: it nulls every field, detaches the three listeners and clears target, so
 * calling unbind a second time throws. The three view fields exist only so unbind can still reach
 * the clickable views after the target's own references are cleared.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class QualificationAuth_ViewBinding<T extends QualificationAuth> implements Unbinder {
  /**
   * Becomes null once unbind has run; the check at the start of unbind relies on that.
   */
  protected T target;

  /**
   * Keeps the goback view so unbind can remove its click listener; the next two fields do the same
   * for tvAuthHistory and btnSubmitAuth.
   */
  private View view2131690200;

  private View view2131690269;

  private View view2131690270;

  @UiThread
  public QualificationAuth_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, with the description string in
    // the message. A layout missing any of these ids therefore fails here at bind time, not later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'click'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view2131690200 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps does not call
    // target.click several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views without a listener use findRequiredViewAsType, which does the lookup and cast in one
    // call; nothing needs to be kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_history, "field 'tvAuthHistory' and method 'click'");
    target.tvAuthHistory = Utils.castView(view, R.id.tv_auth_history, "field 'tvAuthHistory'", TextView.class);
    view2131690269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_auth, "field 'btnSubmitAuth' and method 'click'");
    target.btnSubmitAuth = Utils.castView(view, R.id.btn_submit_auth, "field 'btnSubmitAuth'", Button.class);
    view2131690270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
    target.tvBaseComment = Utils.findRequiredViewAsType(source, R.id.tv_base_comment, "field 'tvBaseComment'", TextView.class);
    target.llIcoMsgContent = Utils.findRequiredViewAsType(source, R.id.ll_ico_msg_content, "field 'llIcoMsgContent'", LinearLayout.class);
    target.llHeaderTip = Utils.findRequiredViewAsType(source, R.id.ll_header_tip, "field 'llHeaderTip'", LinearLayout.class);
    target.tvBaseUsername = Utils.findRequiredViewAsType(source, R.id.tv_base_username, "field 'tvBaseUsername'", TextView.class);
    target.tvBaseUsercard = Utils.findRequiredViewAsType(source, R.id.tv_base_usercard, "field 'tvBaseUsercard'", TextView.class);
    target.tvBaseUserarea = Utils.findRequiredViewAsType(source, R.id.tv_base_userarea, "field 'tvBaseUserarea'", TextView.class);
    target.llHeaderInfo = Utils.findRequiredViewAsType(source, R.id.ll_header_info, "field 'llHeaderInfo'", LinearLayout.class);
    target.llBaseHeader = Utils.findRequiredViewAsType(source, R.id.ll_base_header, "field 'llBaseHeader'", LinearLayout.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and stops here, because the listeners are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goback = null;
    target.tvTitle = null;
    target.tvAuthHistory = null;
    target.btnSubmitAuth = null;
    target.tvErrorMsg = null;
    target.llErrorContent = null;
    target.ivNote = null;
    target.tvBaseComment = null;
    target.llIcoMsgContent = null;
    target.llHeaderTip = null;
    target.tvBaseUsername = null;
    target.tvBaseUsercard = null;
    target.tvBaseUserarea = null;
    target.llHeaderInfo = null;
    target.llBaseHeader = null;
    target.storeHousePtrFrame = null;
    target.llBottom = null;

    // Each anonymous listener captures target; clearing it drops that reference even if the view
    // outlives the screen.
    view2131690200.setOnClickListener(null);
    view2131690200 = null;
    view2131690269.setOnClickListener(null);
    view2131690269 = null;
    view2131690270.setOnClickListener(null);
    view2131690270 = null;

    // Cleared last, so the null check above only trips on a repeated call.
    this.target = null;
  }
}
