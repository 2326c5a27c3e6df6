/*
 * Binds InteractiveHall's layout. Five views send taps to the activity's click(View): the chanel
 * image and four LinearLayout entries, llZxwd, llJdts, llYjjy and llJzxx. Five more, a title, the
 * parts of an empty-state display and a recycler list, are only stored. For each clickable view,
 * the constructor keeps a private reference, so that unbind() can null the ten activity fields
 * first and then detach all five listeners. After that, target is null, and a repeat unbind()
 * throws IllegalStateException.
 */
package com.dranerix.cjb.activity.moudle.home.interactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class InteractiveHall_ViewBinding<T extends InteractiveHall> implements Unbinder {
  protected T target;

  /**
   * Private copies of the five clickable views; unbind() uses them once the activity's own fields
   * are already null.
   */
  private View chanelView;

  private View llZxwdView;

  private View llJdtsView;

  private View llYjjyView;

  private View llJzxxView;

  /**
   * Every lookup here throws IllegalStateException when its id is missing or the view has the
   * wrong class, so the whole layout is checked when the binding is constructed.
   */
  @UiThread
  public InteractiveHall_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The clickable views are handled first, each in the same four steps: find, cast, remember and
    // attach a listener.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The four entries are cast to LinearLayout, so a tap anywhere inside one reaches click(View)
    // with that layout as the argument, unless a child consumes it.
    view = Utils.findRequiredView(source, R.id.ll_zxwd, "field 'llZxwd' and method 'click'");
    target.llZxwd = Utils.castView(view, R.id.ll_zxwd, "field 'llZxwd'", LinearLayout.class);
    llZxwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // All four entries use the same handler; click(View) has to tell them apart, for example by
    // the view's id.
    view = Utils.findRequiredView(source, R.id.ll_jdts, "field 'llJdts' and method 'click'");
    target.llJdts = Utils.castView(view, R.id.ll_jdts, "field 'llJdts'", LinearLayout.class);
    llJdtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yjjy, "field 'llYjjy' and method 'click'");
    target.llYjjy = Utils.castView(view, R.id.ll_yjjy, "field 'llYjjy'", LinearLayout.class);
    llYjjyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jzxx, "field 'llJzxx' and method 'click'");
    target.llJzxx = Utils.castView(view, R.id.ll_jzxx, "field 'llJzxx'", LinearLayout.class);
    llJzxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The display-only views follow; they have no listener and no private copy.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // xyvInteractive must be the external XRecyclerView class or a subclass.
    target.xyvInteractive = Utils.findRequiredViewAsType(source, R.id.xyv_interactive, "field 'xyvInteractive'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all ten fields, both the clickable and the display-only views.
    target.chanel = null;
    target.llZxwd = null;
    target.llJdts = null;
    target.llYjjy = null;
    target.llJzxx = null;
    target.tvTitle = null;
    target.emptyView = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.xyvInteractive = null;

    // Removes each of the five listeners so the views no longer hold the activity through them.
    chanelView.setOnClickListener(null);
    chanelView = null;
    llZxwdView.setOnClickListener(null);
    llZxwdView = null;
    llJdtsView.setOnClickListener(null);
    llJdtsView = null;
    llYjjyView.setOnClickListener(null);
    llYjjyView = null;
    llJzxxView.setOnClickListener(null);
    llJzxxView = null;

    // Cleared last; this null marks the binding as released.
    this.target = null;
  }
}
