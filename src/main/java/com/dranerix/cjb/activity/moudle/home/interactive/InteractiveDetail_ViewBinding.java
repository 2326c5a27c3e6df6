/*
 * Connects an InteractiveDetail screen to its layout. The constructor finds five views, stores
 * them in the target's fields and attaches a debounced listener to the back icon that calls the
 * target's click. unbind nulls those fields, removes the listener and clears the target, and a
 * second call throws.
 */
package com.dranerix.cjb.activity.moudle.home.interactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class InteractiveDetail_ViewBinding<T extends InteractiveDetail> implements Unbinder {
  protected T target;

  /**
   * This is kept only so unbind can detach the listener after the target's field has been nulled.
   */
  private View chanelView;

  @UiThread
  public InteractiveDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws, and the description string names both the field and the click method in
    // the message.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // Rapid repeat taps are dropped, so click, which calls finish, runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvActiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_active_title, "field 'tvActiveTitle'", TextView.class);
    target.tvActiveContent = Utils.findRequiredViewAsType(source, R.id.tv_active_content, "field 'tvActiveContent'", TextView.class);
    target.tvActiveQuestion = Utils.findRequiredViewAsType(source, R.id.tv_active_question, "field 'tvActiveQuestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvActiveTitle = null;
    target.tvActiveContent = null;
    target.tvActiveQuestion = null;

    // The listener captures the target, so it is detached before the reference is released.
    chanelView.setOnClickListener(null);
    chanelView = null;

    this.target = null;
  }
}
