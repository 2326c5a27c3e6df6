/*
 * Binds the news detail layout into a NewsDetailActivity: the chanel close button, the header
 * title and the article's title, time and content text views. chanel gets a debounced listener
 * that calls the target's click method. unbind nulls each field, detaches that listener through
 * the view kept here, and clears the target so a second call throws.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  /**
   * Kept until unbind; a null here marks the bindings as released.
   */
  protected T target;

  /**
   * Needed because unbind nulls target.chanel before it removes the listener.
   */
  private View chanelView;

  @UiThread
  public NewsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method named in the description.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // Repeated taps are dropped until the first has been handled, so finish is not requested twice
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each text view lookup fails with the field name if the id is missing or the view is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tvNewsTime'", TextView.class);
    target.tvNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvNewsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvNewsTitle = null;
    target.tvNewsTime = null;
    target.tvNewsContent = null;

    // Detaching the listener releases the view's hold on the activity.
    chanelView.setOnClickListener(null);
    chanelView = null;

    this.target = null;
  }
}
