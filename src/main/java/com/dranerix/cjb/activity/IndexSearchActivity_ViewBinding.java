/*
 * Binds the search screen into an IndexSearchActivity: the common header views, a SearchEditText
 * for input, an XRecyclerView for results and a loading indicator. Only back is clickable, and it
 * forwards to target.click. unbind nulls each field, removes the back listener through the stored
 * view, and clears the target so a second call throws.
 */
package com.dranerix.cjb.activity;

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
import com.dranerix.cjb.widget.SearchEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class IndexSearchActivity_ViewBinding<T extends IndexSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Needed in unbind after target.back has been nulled.
   */
  private View backView;

  @UiThread
  public IndexSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once for both the field and the click method, so a missing view reports both in
    // its error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener passes one tap through to target.click and drops repeats until it
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    // line uses findRequiredView with no type check, because the field accepts any View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // SearchEditText comes from the app's widget package; the cast check fails if the layout uses
    // a plain EditText at this id.
    target.inputSearch = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'inputSearch'", SearchEditText.class);
    target.xrecycleNews = Utils.findRequiredViewAsType(source, R.id.xrecycle_news, "field 'xrecycleNews'", XRecyclerView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against releasing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.share = null;
    target.head = null;
    target.line = null;
    target.inputSearch = null;
    target.xrecycleNews = null;
    target.avi = null;

    // Removing the listener ends the view's reference to the target activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
