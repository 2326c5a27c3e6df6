/*
 * Finds five views in the given source for BasePayDetailQuery and stores them on the activity: an
 * image, a recycler list, and the three parts of an empty-state display. unbind() nulls all five
 * fields, removes the single listener and clears the target, so it can run only once.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Fills every view field of BasePayDetailQuery. The back view routes taps to click(View).
 */
public class BasePayDetailQuery_ViewBinding<T extends BasePayDetailQuery> implements Unbinder {
  /**
   * The bound activity; null once unbind() has run.
   */
  protected T target;

  /**
   * Kept so unbind() can still reach the clickable view after target.chanel has been set to null.
   */
  private View chanelView;

  @UiThread
  public BasePayDetailQuery_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException if chanel is missing from source or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // XRecyclerView comes from an external library. The element with this id must be that class or
    // a subclass for the typed lookup to succeed.
    target.xrecyclePayList = Utils.findRequiredViewAsType(source, R.id.xrecycle_pay_list, "field 'xrecyclePayList'", XRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    // emptyView is cast to RelativeLayout, so any other layout class under this id throws.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.xrecyclePayList = null;
    target.tvEmpty = null;
    target.ivEmpty = null;
    target.emptyView = null;

    // Only chanel was given a listener, so it is the only one to remove.
    chanelView.setOnClickListener(null);
    chanelView = null;

    this.target = null;
  }
}
