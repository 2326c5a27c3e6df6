/*
 * Binds SingletonWebViewActivity's layout to the activity: a left menu image that sends taps to
 * the activity's viewClick(View), a title text, a WebView and a ProgressBar. unbind() nulls the
 * four fields, removes the one listener and clears the target, and it may run only once.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class SingletonWebViewActivity_ViewBinding<T extends SingletonWebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can still detach the listener after target.ivMenuLeft has been nulled.
   */
  private View ivMenuLeftView;

  @UiThread
  public SingletonWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This screen's handler is viewClick, not click; renaming that method on the activity requires
    // a matching change here.
    view = Utils.findRequiredView(source, R.id.iv_menu_left, "field 'ivMenuLeft' and method 'viewClick'");
    target.ivMenuLeft = Utils.castView(view, R.id.iv_menu_left, "field 'ivMenuLeft'", ImageView.class);
    ivMenuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ivMenuTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_title, "field 'ivMenuTitle'", TextView.class);
    // wbPrivew must be a WebView or a subclass, or the cast throws IllegalStateException.
    target.wbPrivew = Utils.findRequiredViewAsType(source, R.id.wb_privew, "field 'wbPrivew'", WebView.class);
    // The id progressBar is in camel case, unlike the other ids; the layout must use exactly this
    // spelling.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMenuLeft = null;
    target.ivMenuTitle = null;
    target.wbPrivew = null;
    target.progressBar = null;

    // Dropping the listener releases the activity that it captured.
    ivMenuLeftView.setOnClickListener(null);
    ivMenuLeftView = null;

    this.target = null;
  }
}
