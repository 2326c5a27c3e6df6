/*
 * Connects the container and three text views of a news row to its holder's fields. The
 * constructor finds each one by id under source and casts it. unbind nulls them and drops target,
 * and it works only once.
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

public class NewsListAdapter$ViewHolder_ViewBinding<T extends NewsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // The container is bound too because the adapter sets the row's click listener on it.
    target.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsColumn = Utils.findRequiredViewAsType(source, R.id.tv_news_column, "field 'tvNewsColumn'", TextView.class);
    target.tvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tvNewsTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNews = null;
    target.tvNewsTitle = null;
    target.tvNewsColumn = null;
    target.tvNewsTime = null;

    this.target = null;
  }
}
