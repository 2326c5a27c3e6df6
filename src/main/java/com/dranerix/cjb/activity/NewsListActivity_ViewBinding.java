/*
 * Binds the news list layout into a NewsListActivity: the chanel close button, the header title,
 * the XRecyclerView, its empty-state layout and a loading indicator. chanel gets a debounced
 * listener that calls target.click. unbind nulls every bound field, detaches the listener through
 * the stored view, and clears the target so a repeat call throws.
 */
package com.dranerix.cjb.activity;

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
import com.wang.avi.AVLoadingIndicatorView;

public class NewsListActivity_ViewBinding<T extends NewsListActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, which the guard there relies on.
   */
  protected T target;

  /**
   * Kept because target.chanel is nulled before the listener is removed.
   */
  private View chanelView;

  @UiThread
  public NewsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field and the click method share one lookup, and both are named in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // Debounced so a quick double tap reaches target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.xrecycleNews = Utils.findRequiredViewAsType(source, R.id.xrecycle_news, "field 'xrecycleNews'", XRecyclerView.class);
    // Bound with a type check for RelativeLayout, so changing the empty view's root type in the
    // layout means changing the field too.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.xrecycleNews = null;
    target.emptyView = null;
    target.avi = null;

    // Removing the listener ends the view's reference to the activity.
    chanelView.setOnClickListener(null);
    chanelView = null;

    this.target = null;
  }
}
