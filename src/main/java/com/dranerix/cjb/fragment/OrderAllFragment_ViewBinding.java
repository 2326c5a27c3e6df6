/*
 * Binds the order-list fragment's recycler and its empty-state image, text and container from the
 * layout to the fragment's fields. unbind nulls all four and then the target, so the fragment must
 * not touch them afterwards and this binder cannot be reused.
 */
package com.dranerix.cjb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderAllFragment_ViewBinding<T extends OrderAllFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAllFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails fast when its id is absent from the layout, so the layout must define all
    // four views.
    target.xycleOrderList = Utils.findRequiredViewAsType(source, R.id.xycle_orderList, "field 'xycleOrderList'", XRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xycleOrderList = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.emptyView = null;

    this.target = null;
  }
}
