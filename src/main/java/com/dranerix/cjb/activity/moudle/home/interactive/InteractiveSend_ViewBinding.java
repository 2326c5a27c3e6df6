/*
 * Binds InteractiveSend's layout to the activity. The chanel image and the tvSend text send taps
 * to click(View), while a title text and two EditText inputs are only stored. unbind() nulls the
 * five fields, removes the two listeners and clears the target, and it can run only once.
 */
package com.dranerix.cjb.activity.moudle.home.interactive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class InteractiveSend_ViewBinding<T extends InteractiveSend> implements Unbinder {
  protected T target;

  private View chanelView;

  /**
   * Kept alongside chanelView so unbind() can detach both listeners after the activity's fields
   * are nulled.
   */
  private View tvSendView;

  @UiThread
  public InteractiveSend_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tvSend is a TextView used as a tap target; its taps reach the same click(View) as chanel.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'click'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The text fields are found and cast in one call each, and a missing id or wrong class throws
    // IllegalStateException.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // etTitle and etContent must be EditText or a subclass for the casts to succeed.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeat calls throw, since the first unbind() sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvSend = null;
    target.tvTitle = null;
    target.etTitle = null;
    target.etContent = null;

    // Removing both listeners releases the activity that each one captured.
    chanelView.setOnClickListener(null);
    chanelView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    this.target = null;
  }
}
