/*
 * Binds the seven TextView fields and the LinearLayout field of an OrderAdapter.ViewHolder to
 * views found by id inside a row view. The constructor keeps the holder and fills each field;
 * unbind sets them all back to null and forgets the holder. A second unbind finds no holder and
 * throws.
 */
package com.dranerix.cjb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class OrderAdapter$ViewHolder_ViewBinding<T extends OrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing from source or the
    // view has another type.
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvOrderCash = Utils.findRequiredViewAsType(source, R.id.tv_order_cash, "field 'tvOrderCash'", TextView.class);
    target.tvOrderUsername = Utils.findRequiredViewAsType(source, R.id.tv_order_username, "field 'tvOrderUsername'", TextView.class);
    target.tvOrderUsercard = Utils.findRequiredViewAsType(source, R.id.tv_order_usercard, "field 'tvOrderUsercard'", TextView.class);
    target.tvOrderCreatetime = Utils.findRequiredViewAsType(source, R.id.tv_order_createtime, "field 'tvOrderCreatetime'", TextView.class);
    // llContent is the row's click target in OrderAdapter, so it must be bound for taps to work.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a holder already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderTitle = null;
    target.tvOrderStatus = null;
    target.tvOrderContent = null;
    target.tvOrderCash = null;
    target.tvOrderUsername = null;
    target.tvOrderUsercard = null;
    target.tvOrderCreatetime = null;
    target.llContent = null;

    // Dropping the holder last lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
