/*
 * Binds the views of a consultation screen layout into fields of a ConsultationActivity and wires
 * its back button, following the Butter Knife Unbinder contract. The constructor looks up each
 * required view by id under the source view and stores it on the target. unbind undoes this by
 * nulling every bound field and detaching the click listener. The constructor always runs first,
 * and unbind can succeed only once.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class ConsultationActivity_ViewBinding<T extends ConsultationActivity> implements Unbinder {
  /**
   * Held so unbind can clear the target's fields; nulling it at the end of unbind is what makes a
   * second unbind throw.
   */
  protected T target;

  /**
   * Kept apart from target.back because unbind nulls that field before it removes the listener.
   */
  private View backView;

  @UiThread
  public ConsultationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws, and the description string names the field
    // and the onclick method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Butter Knife's debouncing listener lets one click through and drops further clicks until the
    // main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.tl3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl3'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.share = null;
    target.head = null;
    target.line = null;
    target.tl3 = null;
    target.vp = null;
    target.avi = null;

    // Removing the listener releases the anonymous class's reference to the target activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
