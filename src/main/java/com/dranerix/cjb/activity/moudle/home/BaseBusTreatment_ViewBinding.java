/*
 * Wires a BaseBusTreatment screen's views to its fields. The constructor looks up each required
 * view by id under the given root, casts it to the field's type and stores it on the target. For
 * the back icon, the bank-front row and the submit button, it also installs a debounced listener
 * that forwards the clicked view to target.click. Those three views are kept here so that unbind
 * can later detach their listeners. unbind must run once, after the constructor; it nulls every
 * field the constructor set and releases the target.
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

public class BaseBusTreatment_ViewBinding<T extends BaseBusTreatment> implements Unbinder {
  /**
   * The bound screen. It is null once unbind has run, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target's own chanel field is cleared
   * separately.
   */
  private View chanelView;

  private View llBankFrontView;

  private View btnSubmitSqView;

  /**
   * Must run on the UI thread. A required view that is missing, or that has the wrong type, makes
   * the lookup fail with the quoted description naming the field.
   */
  @UiThread
  public BaseBusTreatment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // Each click reaches target.click with the view itself, so the target tells the three click
    // sources apart by view id.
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
    target.tvBankFront = Utils.findRequiredViewAsType(source, R.id.tv_bank_front, "field 'tvBankFront'", TextView.class);
    // The view is looked up as a plain View first so that one reference serves both the typed
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_bank_front, "field 'llBankFront' and method 'click'");
    target.llBankFront = Utils.castView(view, R.id.ll_bank_front, "field 'llBankFront'", LinearLayout.class);
    llBankFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_sq, "field 'btnSubmitSq' and method 'click'");
    target.btnSubmitSq = Utils.castView(view, R.id.btn_submit_sq, "field 'btnSubmitSq'", Button.class);
    btnSubmitSqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    target.llHeaderTip = Utils.findRequiredViewAsType(source, R.id.ll_header_tip, "field 'llHeaderTip'", LinearLayout.class);
    target.llHeaderInfo = Utils.findRequiredViewAsType(source, R.id.ll_header_info, "field 'llHeaderInfo'", LinearLayout.class);
  }

  /**
   * Overrides must call this. A second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper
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
    target.tvBankFront = null;
    target.llBankFront = null;
    target.btnSubmitSq = null;
    target.llContent = null;
    target.storeHousePtrFrame = null;
    target.tvErrorMsg = null;
    target.llErrorContent = null;
    target.llHeaderTip = null;
    target.llHeaderInfo = null;

    // Removing the listeners drops the views' hold on the target, which the anonymous listener
    // classes capture.
    chanelView.setOnClickListener(null);
    chanelView = null;
    llBankFrontView.setOnClickListener(null);
    llBankFrontView = null;
    btnSubmitSqView.setOnClickListener(null);
    btnSubmitSqView = null;

    this.target = null;
  }
}
