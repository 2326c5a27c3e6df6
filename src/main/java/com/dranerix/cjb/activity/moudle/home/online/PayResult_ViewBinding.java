/*
 * Binds PayResult's layout to the activity. Two views, goback and tvHistory, send taps to
 * click(View), while fifteen others are only looked up, cast and stored: a header, user and order
 * texts, a LinearLayout, a ListView and a pull-to-refresh frame. unbind() nulls all seventeen
 * fields, detaches both listeners and releases the target. A repeated unbind() throws
 * IllegalStateException.
 */
package com.dranerix.cjb.activity.moudle.home.online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PayResult_ViewBinding<T extends PayResult> implements Unbinder {
  protected T target;

  /**
   * Kept privately so unbind() can remove goback's listener after target.goback has been nulled.
   */
  private View gobackView;

  /**
   * Same purpose for the tvHistory view.
   */
  private View tvHistoryView;

  @UiThread
  public PayResult_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing goback id, or a view that is not an ImageView, throws IllegalStateException at
    // construction.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'click'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUsercard = Utils.findRequiredViewAsType(source, R.id.tv_usercard, "field 'tvUsercard'", TextView.class);
    target.tvCbdw = Utils.findRequiredViewAsType(source, R.id.tv_cbdw, "field 'tvCbdw'", TextView.class);
    target.llMx = Utils.findRequiredViewAsType(source, R.id.ll_mx, "field 'llMx'", LinearLayout.class);
    // lvTimeline must be a ListView or a subclass for the cast to succeed.
    target.lvTimeline = Utils.findRequiredViewAsType(source, R.id.lv_timeline, "field 'lvTimeline'", ListView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_order_createtime, "field 'tvOrderCreatetime'", TextView.class);
    target.tvPayBackNo = Utils.findRequiredViewAsType(source, R.id.tv_pay_backNo, "field 'tvPayBackNo'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    // storeHousePtrFrame is typed as PtrFrameLayout from an external pull-to-refresh library, so
    // the layout element with this id must be that class or a subclass.
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    // The second clickable view comes in the middle of the display fields. Its taps reach the same
    // click(View) as goback.
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'click'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The last two views are display-only, so they get no listener and no private copy.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvKpwd = Utils.findRequiredViewAsType(source, R.id.tv_kpwd, "field 'tvKpwd'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so this makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every one of the seventeen fields the constructor assigned.
    target.goback = null;
    target.tvTitle = null;
    target.rlHeader = null;
    target.tvArea = null;
    target.tvUsername = null;
    target.tvUsercard = null;
    target.tvCbdw = null;
    target.llMx = null;
    target.lvTimeline = null;
    target.tvOrderNo = null;
    target.tvOrderCreatetime = null;
    target.tvPayBackNo = null;
    target.tvPayMoney = null;
    target.storeHousePtrFrame = null;
    target.tvHistory = null;
    target.tvStatus = null;
    target.tvKpwd = null;

    // Removing the two listeners cuts their hold on the activity, which each one captured as the
    // final target.
    gobackView.setOnClickListener(null);
    gobackView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;

    // Set to null last; the check at the top of unbind() relies on it.
    this.target = null;
  }
}
