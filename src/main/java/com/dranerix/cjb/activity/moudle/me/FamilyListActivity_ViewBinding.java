/*
 * Binds FamilyListActivity's back icon, title, list and empty-state views from the inflated
 * layout, and sends back-icon clicks to the activity's click method. unbind nulls those four
 * fields, detaches the listener and clears target. A missing or mistyped required id makes the
 * constructor fail. A second unbind throws IllegalStateException.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class FamilyListActivity_ViewBinding<T extends FamilyListActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener after the activity's chanel field has been
   * nulled.
   */
  private View chanelView;

  @UiThread
  public FamilyListActivity_ViewBinding(final T target, View source) {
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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvFamily = Utils.findRequiredViewAsType(source, R.id.lv_family, "field 'lvFamily'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.lvFamily = null;
    target.tvEmpty = null;

    // Detaching the listener stops later taps from reaching an activity whose bound fields are
    // already null.
    chanelView.setOnClickListener(null);
    chanelView = null;

    this.target = null;
  }
}
