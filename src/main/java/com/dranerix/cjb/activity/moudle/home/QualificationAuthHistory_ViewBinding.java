/*
 * Binds QualificationAuthHistory's layout. A goback image sends taps to the activity's
 * click(View), and six more views, including a header, the parts of an empty-state display and a
 * recycler list, are stored on the activity. unbind() nulls all seven fields, removes goback's
 * listener and clears the target. It is allowed once; a second call throws.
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

public class QualificationAuthHistory_ViewBinding<T extends QualificationAuthHistory> implements Unbinder {
  protected T target;

  /**
   * Private reference to the goback view, kept so its listener can be removed after target.goback
   * is nulled.
   */
  private View viewGoback;

  @UiThread
  public QualificationAuthHistory_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Uses the goback id rather than chanel; the layout must contain an ImageView with this id, or
    // construction throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'click'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // No listener is attached to the views from here on; they are only found and cast.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    // xrecycleRecordList must be the external XRecyclerView class or a subclass for the cast to
    // succeed.
    target.xrecycleRecordList = Utils.findRequiredViewAsType(source, R.id.xrecycle_record_list, "field 'xrecycleRecordList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goback = null;
    target.tvTitle = null;
    target.rlHeader = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.emptyView = null;
    target.xrecycleRecordList = null;

    // Removing the listener frees the activity it captured.
    viewGoback.setOnClickListener(null);
    viewGoback = null;

    this.target = null;
  }
}
