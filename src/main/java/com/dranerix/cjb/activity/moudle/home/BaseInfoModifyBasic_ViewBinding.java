/*
 * Binds the views of a BaseInfoModifyBasic screen to its fields and routes taps on two of them to
 * its click method, then releases them all on unbind. The constructor finds each required view by
 * id in the source view, casts it to the field's type and stores it on the target. The two
 * clickable views are also kept here so their listeners can be removed later. unbind works once
 * per binding; a second call throws.
 */
package com.dranerix.cjb.activity.moudle.home;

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

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseInfoModifyBasic_ViewBinding<T extends BaseInfoModifyBasic> implements Unbinder {
  /**
   * Holds the bound object until unbind, where null marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener; the target's own field is nulled
   * separately.
   */
  private View chanelView;
  private View btnSubmitSqView;

  @UiThread
  public BaseInfoModifyBasic_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a missing
    // view is reported at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then forwards the tapped view to the target.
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
    target.tvYFamiy = Utils.findRequiredViewAsType(source, R.id.tv_y_famiy, "field 'tvYFamiy'", TextView.class);
    target.etXFamiy = Utils.findRequiredViewAsType(source, R.id.et_x_famiy, "field 'etXFamiy'", EditText.class);
    target.tvYUserphone = Utils.findRequiredViewAsType(source, R.id.tv_y_userphone, "field 'tvYUserphone'", TextView.class);
    target.etXUserphone = Utils.findRequiredViewAsType(source, R.id.et_x_userphone, "field 'etXUserphone'", EditText.class);
    target.etCase = Utils.findRequiredViewAsType(source, R.id.et_case, "field 'etCase'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Both clickable views call the same click method, so that method must tell them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.btn_submit_sq, "field 'btnSubmitSq' and method 'click'");
    target.btnSubmitSq = Utils.castView(view, R.id.btn_submit_sq, "field 'btnSubmitSq'", Button.class);
    btnSubmitSqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after clearing, stops here instead of failing with a null
    // dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.ivNote = null;
    target.tvBaseComment = null;
    target.tvBaseUsername = null;
    target.tvBaseUsercard = null;
    target.tvBaseUserarea = null;
    target.llBaseHeader = null;
    target.tvYFamiy = null;
    target.etXFamiy = null;
    target.tvYUserphone = null;
    target.etXUserphone = null;
    target.etCase = null;
    target.llContent = null;
    target.btnSubmitSq = null;
    target.storeHousePtrFrame = null;

    // Removing the listeners drops the anonymous handlers, which still refer to the target.
    chanelView.setOnClickListener(null);
    chanelView = null;
    btnSubmitSqView.setOnClickListener(null);
    btnSubmitSqView = null;

    // Cleared last, so a later unbind call hits the guard above.
    this.target = null;
  }
}
