/*
 * Connects a BaseBusRecovery instance to its inflated layout. The constructor finds each annotated
 * view by id and stores it in the activity's field. It gives the five clickable views a listener
 * that forwards to click. unbind undoes this by nulling the same fields and detaching the
 * listeners, so it can run only once, after the constructor.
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

/**
 * Holds the clickable views in its own fields because unbind nulls the target's fields before it
 * removes the listeners.
 */
public class BaseBusRecovery_ViewBinding<T extends BaseBusRecovery> implements Unbinder {
  protected T target;

  private View chanelView;

  private View llInsuredInfoView;

  private View btnSubmitSqView;

  private View llStopCasePhotoFrontView;

  private View llStopCasePhotoBackView;

  @UiThread
  public BaseBusRecovery_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run, so a fast double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBaseComment = Utils.findRequiredViewAsType(source, R.id.tv_base_comment, "field 'tvBaseComment'", TextView.class);
    target.tvBaseUsername = Utils.findRequiredViewAsType(source, R.id.tv_base_username, "field 'tvBaseUsername'", TextView.class);
    target.tvBaseUsercard = Utils.findRequiredViewAsType(source, R.id.tv_base_usercard, "field 'tvBaseUsercard'", TextView.class);
    target.tvBaseUserarea = Utils.findRequiredViewAsType(source, R.id.tv_base_userarea, "field 'tvBaseUserarea'", TextView.class);
    target.llBaseHeader = Utils.findRequiredViewAsType(source, R.id.ll_base_header, "field 'llBaseHeader'", LinearLayout.class);
    target.etStopCase = Utils.findRequiredViewAsType(source, R.id.et_stop_case, "field 'etStopCase'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_insured_info, "field 'llInsuredInfo' and method 'click'");
    target.llInsuredInfo = Utils.castView(view, R.id.ll_insured_info, "field 'llInsuredInfo'", LinearLayout.class);
    llInsuredInfoView = view;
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
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
    target.tvStopCasePhotoFront = Utils.findRequiredViewAsType(source, R.id.tv_stop_case_photo_front, "field 'tvStopCasePhotoFront'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_stop_case_photo_front, "field 'llStopCasePhotoFront' and method 'click'");
    target.llStopCasePhotoFront = Utils.castView(view, R.id.ll_stop_case_photo_front, "field 'llStopCasePhotoFront'", LinearLayout.class);
    llStopCasePhotoFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvStopCasePhotoBack = Utils.findRequiredViewAsType(source, R.id.tv_stop_case_photo_back, "field 'tvStopCasePhotoBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_stop_case_photo_back, "field 'llStopCasePhotoBack' and method 'click'");
    target.llStopCasePhotoBack = Utils.castView(view, R.id.ll_stop_case_photo_back, "field 'llStopCasePhotoBack'", LinearLayout.class);
    llStopCasePhotoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    target.llHeaderTip = Utils.findRequiredViewAsType(source, R.id.ll_header_tip, "field 'llHeaderTip'", LinearLayout.class);
    target.llHeaderInfo = Utils.findRequiredViewAsType(source, R.id.ll_header_info, "field 'llHeaderInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field the constructor set, so the activity no longer holds references to
    // its views.
    target.chanel = null;
    target.tvTitle = null;
    target.tvBaseComment = null;
    target.tvBaseUsername = null;
    target.tvBaseUsercard = null;
    target.tvBaseUserarea = null;
    target.llBaseHeader = null;
    target.etStopCase = null;
    target.llInsuredInfo = null;
    target.btnSubmitSq = null;
    target.llContent = null;
    target.storeHousePtrFrame = null;
    target.ivNote = null;
    target.tvStopCasePhotoFront = null;
    target.llStopCasePhotoFront = null;
    target.tvStopCasePhotoBack = null;
    target.llStopCasePhotoBack = null;
    target.tvErrorMsg = null;
    target.llErrorContent = null;
    target.llHeaderTip = null;
    target.llHeaderInfo = null;

    // Detaches the forwarding listeners so these views can no longer call the activity's click
    // method.
    chanelView.setOnClickListener(null);
    chanelView = null;
    llInsuredInfoView.setOnClickListener(null);
    llInsuredInfoView = null;
    btnSubmitSqView.setOnClickListener(null);
    btnSubmitSqView = null;
    llStopCasePhotoFrontView.setOnClickListener(null);
    llStopCasePhotoFrontView = null;
    llStopCasePhotoBackView.setOnClickListener(null);
    llStopCasePhotoBackView = null;

    // Nulled last because it also serves as the already-unbound marker checked at the top.
    this.target = null;
  }
}
