/*
 * Connects a BaseInfoModifyInsured screen to its layout. The constructor finds each required view
 * under the source view by id and stores it in the matching field of the target, and unbind later
 * clears those fields. Two views, the chanel image and the submit button, also get click listeners
 * that forward to target.click, so that one method gets both taps and must tell them apart by the
 * view passed in. The constructor must run on the UI thread after the layout has been inflated,
 * and unbind works only once.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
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

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseInfoModifyInsured_ViewBinding<T extends BaseInfoModifyInsured> implements Unbinder {
  /**
   * The screen whose fields are filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener, because the listener holds a reference to
   * the target.
   */
  private View chanelView;

  private View btnSubmitSqView;

  @UiThread
  public BaseInfoModifyInsured_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field if the id is not in the
    // layout, and castView throws if the view has another type. A layout change therefore fails
    // here at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // A debounced listener drops a second tap that arrives before the main thread's next pass, so
    // a quick double tap calls click once.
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
    target.tvYPayLevel = Utils.findRequiredViewAsType(source, R.id.tv_y_pay_level, "field 'tvYPayLevel'", TextView.class);
    target.tvYPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_y_pay_money, "field 'tvYPayMoney'", TextView.class);
    target.spXPayLevel = Utils.findRequiredViewAsType(source, R.id.sp_x_pay_level, "field 'spXPayLevel'", AppCompatSpinner.class);
    target.edXPayMoney = Utils.findRequiredViewAsType(source, R.id.ed_x_pay_money, "field 'edXPayMoney'", EditText.class);
    target.etCase = Utils.findRequiredViewAsType(source, R.id.et_case, "field 'etCase'", EditText.class);
    // The submit button goes through the same find, cast and listener steps as chanel, and its raw
    // view is kept for unbind.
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
    target.llXPaymoney = Utils.findRequiredViewAsType(source, R.id.ll_x_paymoney, "field 'llXPaymoney'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.vXPaymoneyLine = Utils.findRequiredView(source, R.id.v_x_paymoney_line, "field 'vXPaymoneyLine'");
    target.tvActErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_act_error_msg, "field 'tvActErrorMsg'", TextView.class);
    target.llActErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_act_error_content, "field 'llActErrorContent'", LinearLayout.class);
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
    target.tvYPayLevel = null;
    target.tvYPayMoney = null;
    target.spXPayLevel = null;
    target.edXPayMoney = null;
    target.etCase = null;
    target.btnSubmitSq = null;
    target.llContent = null;
    target.storeHousePtrFrame = null;
    target.llXPaymoney = null;
    target.vXPaymoneyLine = null;
    target.tvActErrorMsg = null;
    target.llActErrorContent = null;

    // Each anonymous listener captures the target, so a view that outlives the screen would keep
    // it reachable if its listener stayed attached.
    chanelView.setOnClickListener(null);
    chanelView = null;
    btnSubmitSqView.setOnClickListener(null);
    btnSubmitSqView = null;

    this.target = null;
  }
}
