/*
 * Binds BasePayOrder's layout to the activity. Two views, the chanel image and the btnPay button,
 * send taps to click(View). The other nine, a top RelativeLayout, a header LinearLayout and seven
 * TextViews for the user and order details, are only stored. unbind() nulls all eleven fields,
 * removes the two listeners and clears the target; it may be called once.
 */
package com.dranerix.cjb.activity.moudle.home.online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class BasePayOrder_ViewBinding<T extends BasePayOrder> implements Unbinder {
  protected T target;

  /**
   * Private copies of the two clickable views, used by unbind() after the activity's fields are
   * already null.
   */
  private View chanelView;

  private View btnPayView;

  @UiThread
  public BasePayOrder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The display-only views are found and cast in one step; a missing id or a wrong class throws
    // IllegalStateException.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.llHistoryHeaderInfo = Utils.findRequiredViewAsType(source, R.id.ll_history_header_info, "field 'llHistoryHeaderInfo'", LinearLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUsercard = Utils.findRequiredViewAsType(source, R.id.tv_usercard, "field 'tvUsercard'", TextView.class);
    target.tvPayOrg = Utils.findRequiredViewAsType(source, R.id.tv_pay_org, "field 'tvPayOrg'", TextView.class);
    target.tvOrderDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_order_createtime, "field 'tvOrderCreatetime'", TextView.class);
    // The id tv_orderNo mixes camel case into an underscored name; it has to match the layout
    // exactly.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    // btnPay is bound after the display fields; the order only affects which error is thrown first
    // when several ids are missing.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'click'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // Taps on the pay button go to the same click(View) as chanel, which must use the view to
    // decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.top = null;
    target.llHistoryHeaderInfo = null;
    target.tvUsername = null;
    target.tvUsercard = null;
    target.tvPayOrg = null;
    target.tvOrderDetail = null;
    target.tvOrderMoney = null;
    target.tvOrderCreatetime = null;
    target.tvOrderNo = null;
    target.btnPay = null;

    // Detaching these two listeners drops their references to the activity.
    chanelView.setOnClickListener(null);
    chanelView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;

    // Cleared last, since this field is the flag that marks the binding as released.
    this.target = null;
  }
}
