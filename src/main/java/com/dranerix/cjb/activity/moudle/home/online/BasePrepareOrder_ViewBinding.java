/*
 * Connects BasePrepareOrder's view fields to the views of an inflated layout and routes taps on
 * seven of them to the target's click method. The constructor looks up each view by id in source
 * and assigns it to the matching field on target. The clickable views are also kept in private
 * fields so that unbind can later detach their listeners. unbind reverses every step: it clears
 * the target's fields, removes the listeners and drops the target, after which a second call
 * throws. The constructor is annotated to run on the UI thread, and the target's fields hold views
 * only between it and unbind.
 */
package com.dranerix.cjb.activity.moudle.home.online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BasePrepareOrder_ViewBinding<T extends BasePrepareOrder> implements Unbinder {
  /**
   * Held until unbind; a null value marks this binding as already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept apart from the target's fields so their listeners can still be
   * removed in unbind after the target's references have been nulled.
   */
  private View viewGoback;

  private View viewBtnGenerateOrder;

  private View viewTvHistoryIgnore;

  private View viewTvHistoryGotopay;

  private View viewLlNowPayChangeInsured;

  private View viewIvBjSelected;

  private View viewIvNowSelected;

  @UiThread
  public BasePrepareOrder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the layout
    // has no view with this id, so a renamed or removed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'click'");
    // castView checks that the view is an ImageView and throws with the given description if it is
    // some other type.
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches click once; each clickable view below gets the same kind of listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views forward to this same click method, which must tell them apart
        // by the view's id.
        target.click(p0);
      }
    });
    // Views with no handler are found and type-checked in one step; a missing id or a wrong type
    // throws in the same way.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    // The shared local view is reused here; the previous view is already kept in viewGoback.
    view = Utils.findRequiredView(source, R.id.btn_generate_order, "field 'btnGenerateOrder' and method 'click'");
    target.btnGenerateOrder = Utils.castView(view, R.id.btn_generate_order, "field 'btnGenerateOrder'", Button.class);
    viewBtnGenerateOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    // Both history actions take the same route through click as the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_history_ignore, "field 'tvHistoryIgnore' and method 'click'");
    target.tvHistoryIgnore = Utils.castView(view, R.id.tv_history_ignore, "field 'tvHistoryIgnore'", TextView.class);
    viewTvHistoryIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_gotopay, "field 'tvHistoryGotopay' and method 'click'");
    target.tvHistoryGotopay = Utils.castView(view, R.id.tv_history_gotopay, "field 'tvHistoryGotopay'", TextView.class);
    viewTvHistoryGotopay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llIsexitsHistory = Utils.findRequiredViewAsType(source, R.id.ll_isexits_history, "field 'llIsexitsHistory'", LinearLayout.class);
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
    target.tvNowPayYear = Utils.findRequiredViewAsType(source, R.id.tv_now_pay_year, "field 'tvNowPayYear'", TextView.class);
    // The change-insured row is a LinearLayout but still gets a click listener, so the whole row
    // responds to taps.
    view = Utils.findRequiredView(source, R.id.ll_now_pay_change_insured, "field 'llNowPayChangeInsured' and method 'click'");
    target.llNowPayChangeInsured = Utils.castView(view, R.id.ll_now_pay_change_insured, "field 'llNowPayChangeInsured'", LinearLayout.class);
    viewLlNowPayChangeInsured = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvNowPayLevel = Utils.findRequiredViewAsType(source, R.id.tv_now_pay_level, "field 'tvNowPayLevel'", TextView.class);
    target.tvNowPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_now_pay_money, "field 'tvNowPayMoney'", TextView.class);
    // ivBjSelected and ivNowSelected each get their own listener; click receives the tapped view
    // and tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_bj_selected, "field 'ivBjSelected' and method 'click'");
    target.ivBjSelected = Utils.castView(view, R.id.iv_bj_selected, "field 'ivBjSelected'", ImageView.class);
    viewIvBjSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both spinners are bound as AppCompatSpinner, so the layout must use that class or a subclass
    // for the type check to pass.
    target.spBjPayyear = Utils.findRequiredViewAsType(source, R.id.sp_bj_payyear, "field 'spBjPayyear'", AppCompatSpinner.class);
    target.tvBjPayyear = Utils.findRequiredViewAsType(source, R.id.tv_bj_payyear, "field 'tvBjPayyear'", TextView.class);
    target.spBjPaylevel = Utils.findRequiredViewAsType(source, R.id.sp_bj_paylevel, "field 'spBjPaylevel'", AppCompatSpinner.class);
    target.tvBjPaylevel = Utils.findRequiredViewAsType(source, R.id.tv_bj_paylevel, "field 'tvBjPaylevel'", TextView.class);
    target.tvBjMoney = Utils.findRequiredViewAsType(source, R.id.tv_bj_money, "field 'tvBjMoney'", TextView.class);
    target.tvBjYear = Utils.findRequiredViewAsType(source, R.id.tv_bj_year, "field 'tvBjYear'", TextView.class);
    target.etBjPersonStarnd = Utils.findRequiredViewAsType(source, R.id.et_bj_person_starnd, "field 'etBjPersonStarnd'", EditText.class);
    target.tvPayCostOrganization = Utils.findRequiredViewAsType(source, R.id.tv_pay_cost_organization, "field 'tvPayCostOrganization'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUsercard = Utils.findRequiredViewAsType(source, R.id.tv_usercard, "field 'tvUsercard'", TextView.class);
    // The pull-to-refresh frame is bound by its PtrFrameLayout type.
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    target.llNowContentview = Utils.findRequiredViewAsType(source, R.id.ll_now_contentview, "field 'llNowContentview'", LinearLayout.class);
    target.llHistoryContentview = Utils.findRequiredViewAsType(source, R.id.ll_history_contentview, "field 'llHistoryContentview'", LinearLayout.class);
    target.llPaydetailContentview = Utils.findRequiredViewAsType(source, R.id.ll_paydetail_contentview, "field 'llPaydetailContentview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_now_selected, "field 'ivNowSelected' and method 'click'");
    target.ivNowSelected = Utils.castView(view, R.id.iv_now_selected, "field 'ivNowSelected'", ImageView.class);
    viewIvNowSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * CallSuper means an override must call this method; it can run only once per binding.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Field references are cleared first, so the target no longer holds views from this layout
    // after unbind.
    target.goback = null;
    target.top = null;
    target.tvTotalMoney = null;
    target.btnGenerateOrder = null;
    target.bottom = null;
    target.tvHistoryIgnore = null;
    target.tvHistoryGotopay = null;
    target.llIsexitsHistory = null;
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
    target.tvNowPayYear = null;
    target.llNowPayChangeInsured = null;
    target.tvNowPayLevel = null;
    target.tvNowPayMoney = null;
    target.ivBjSelected = null;
    target.spBjPayyear = null;
    target.tvBjPayyear = null;
    target.spBjPaylevel = null;
    target.tvBjPaylevel = null;
    target.tvBjMoney = null;
    target.tvBjYear = null;
    target.etBjPersonStarnd = null;
    target.tvPayCostOrganization = null;
    target.tvUsername = null;
    target.tvUsercard = null;
    target.storeHousePtrFrame = null;
    target.llNowContentview = null;
    target.llHistoryContentview = null;
    target.llPaydetailContentview = null;
    target.ivNowSelected = null;

    // Each stored view loses its listener before its reference is dropped, which cuts the link
    // from the view back to the target through the listener.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewBtnGenerateOrder.setOnClickListener(null);
    viewBtnGenerateOrder = null;
    viewTvHistoryIgnore.setOnClickListener(null);
    viewTvHistoryIgnore = null;
    viewTvHistoryGotopay.setOnClickListener(null);
    viewTvHistoryGotopay = null;
    viewLlNowPayChangeInsured.setOnClickListener(null);
    viewLlNowPayChangeInsured = null;
    viewIvBjSelected.setOnClickListener(null);
    viewIvBjSelected = null;
    viewIvNowSelected.setOnClickListener(null);
    viewIvNowSelected = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
