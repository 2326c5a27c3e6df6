/*
 * Looks up the card fragment's recycler list and loading indicator in its inflated layout and
 * writes them into the fragment's fields. unbind clears them again so the fragment no longer holds
 * those views.
 */
package com.dranerix.cjb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class CardFragment_ViewBinding<T extends CardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CardFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is missing from the layout or the view is of another type; the quoted
    // text names the field in that error.
    target.xrecycleNews = Utils.findRequiredViewAsType(source, R.id.xrecycle_news, "field 'xrecycleNews'", XRecyclerView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xrecycleNews = null;
    target.avi = null;

    this.target = null;
  }
}
