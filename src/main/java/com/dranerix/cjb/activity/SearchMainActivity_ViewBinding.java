/*
 * Binds seven views of SearchMainActivity's layout to fields of the activity and sends a tap on
 * any of them to the activity's click(View). For each id, the constructor finds the view inside
 * source, casts it to ImageView or TextView, stores it on the target and keeps its own reference
 * so the listener can be removed later. unbind() undoes all of this: it nulls the target's fields,
 * detaches every listener and drops the target. The constructor must run first, and unbind() may
 * succeed only once; a second call throws.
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

public class SearchMainActivity_ViewBinding<T extends SearchMainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  protected T target;

  /**
   * Private copies of each clickable view. unbind() nulls the target's fields before it removes
   * listeners, so it needs these references to still reach the views.
   */
  private View backView;
  private View ylbxjfffcxView;
  private View grzhcxView;
  private View ylnlgrxxcxView;
  private View ldnlgrxxcxView;
  private View jfxxccView;
  private View grjbxxView;

  /**
   * Each required lookup throws IllegalStateException if the id is absent from source or the view
   * has the wrong class. A layout that lacks any of these ids therefore fails here, not on first
   * use.
   */
  @UiThread
  public SearchMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // All seven views share this one handler shape. click receives the tapped view and must tell
    // them apart itself, for example by id. The debouncing listener ignores repeat taps that
    // arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, not the field. It keeps
        // reaching the activity for as long as it stays attached to the view.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ylbxjfffcx, "field 'ylbxjfffcx' and method 'click'");
    target.ylbxjfffcx = Utils.castView(view, R.id.ylbxjfffcx, "field 'ylbxjfffcx'", TextView.class);
    ylbxjfffcxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grzhcx, "field 'grzhcx' and method 'click'");
    target.grzhcx = Utils.castView(view, R.id.grzhcx, "field 'grzhcx'", TextView.class);
    grzhcxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ylnlgrxxcx, "field 'ylnlgrxxcx' and method 'click'");
    target.ylnlgrxxcx = Utils.castView(view, R.id.ylnlgrxxcx, "field 'ylnlgrxxcx'", TextView.class);
    ylnlgrxxcxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ldnlgrxxcx, "field 'ldnlgrxxcx' and method 'click'");
    target.ldnlgrxxcx = Utils.castView(view, R.id.ldnlgrxxcx, "field 'ldnlgrxxcx'", TextView.class);
    ldnlgrxxcxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jfxxcc, "field 'jfxxcc' and method 'click'");
    target.jfxxcc = Utils.castView(view, R.id.jfxxcc, "field 'jfxxcc'", TextView.class);
    jfxxccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grjbxx, "field 'grjbxx' and method 'click'");
    target.grjbxx = Utils.castView(view, R.id.grjbxx, "field 'grjbxx'", TextView.class);
    grjbxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading the field into a local and checking it lets a second call fail with a clear
    // IllegalStateException, instead of a NullPointerException on the lines below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.ylbxjfffcx = null;
    target.grzhcx = null;
    target.ylnlgrxxcx = null;
    target.ldnlgrxxcx = null;
    target.jfxxcc = null;
    target.grjbxx = null;

    // Removing each listener cuts the link from the view to the listener and, through it, to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    ylbxjfffcxView.setOnClickListener(null);
    ylbxjfffcxView = null;
    grzhcxView.setOnClickListener(null);
    grzhcxView = null;
    ylnlgrxxcxView.setOnClickListener(null);
    ylnlgrxxcxView = null;
    ldnlgrxxcxView.setOnClickListener(null);
    ldnlgrxxcxView = null;
    jfxxccView.setOnClickListener(null);
    jfxxccView = null;
    grjbxxView.setOnClickListener(null);
    grjbxxView = null;

    // Cleared last, because this field is the flag checked at the top of this method.
    this.target = null;
  }
}
