/*
 * Connects ErrorBusActivity to its layout. It stores seven views on the activity, and only chanel
 * sends taps to click(View); the rest are text fields and one LinearLayout that are just looked up
 * and typed. unbind() nulls each of the seven fields, removes chanel's listener and releases the
 * target, and it may be called once.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class ErrorBusActivity_ViewBinding<T extends ErrorBusActivity> implements Unbinder {
  protected T target;

  /**
   * Held privately so unbind() can remove the listener after target.chanel is already null.
   */
  private View chanelView;

  @UiThread
  public ErrorBusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing chanel id, or a view that is not an ImageView, throws IllegalStateException here.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each of these lookups throws if its id is missing or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUsercard = Utils.findRequiredViewAsType(source, R.id.tv_usercard, "field 'tvUsercard'", TextView.class);
    target.tvUserareaView = Utils.findRequiredViewAsType(source, R.id.tv_userarea_view, "field 'tvUserareaView'", TextView.class);
    // llSelectedUserarea is cast to LinearLayout; no listener is attached here, so any taps on it
    // would need to be wired up elsewhere.
    target.llSelectedUserarea = Utils.findRequiredViewAsType(source, R.id.ll_selected_userarea, "field 'llSelectedUserarea'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind(), so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvComment = null;
    target.tvUsername = null;
    target.tvUsercard = null;
    target.tvUserareaView = null;
    target.llSelectedUserarea = null;

    // Detaching the listener drops the reference it holds to the activity.
    chanelView.setOnClickListener(null);
    chanelView = null;

    this.target = null;
  }
}
