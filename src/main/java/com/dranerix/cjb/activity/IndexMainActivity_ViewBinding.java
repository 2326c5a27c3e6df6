/*
 * Binds the main index layout into an IndexMainActivity: a frame container, three radio buttons,
 * their radio group and a bottom bar. No click handlers are wired, so the binding keeps no views
 * of its own, and unbind only nulls the fields and clears the target.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class IndexMainActivity_ViewBinding<T extends IndexMainActivity> implements Unbinder {
  /**
   * A null here means unbind has already run.
   */
  protected T target;

  @UiThread
  public IndexMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // class.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rgroup = null;
    target.llBottom = null;

    this.target = null;
  }
}
