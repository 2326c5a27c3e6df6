/*
 * Binds the views of a RegIssueCertActivity layout to the activity's fields and sends clicks on
 * three of them to its click method. The constructor finds each view by id under source, casts it
 * to the field's type and stores it on target. For the back image and the two buttons it also
 * keeps the view in a private field and installs a debouncing click listener. unbind undoes all of
 * this once: it nulls the target's fields, removes the three listeners and drops target, so a
 * second call throws IllegalStateException.
 */
package com.dranerix.cjb.activity.moudle.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class RegIssueCertActivity_ViewBinding<T extends RegIssueCertActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here only so that unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View chanelView;
  private View btnVcodeView;
  private View btnIssueView;

  @UiThread
  public RegIssueCertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // The debouncing listener drops further clicks until the pending one has been handled, so a
    // fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCertName = Utils.findRequiredViewAsType(source, R.id.tv_cert_name, "field 'tvCertName'", TextView.class);
    target.tvCertCard = Utils.findRequiredViewAsType(source, R.id.tv_cert_card, "field 'tvCertCard'", TextView.class);
    target.tvCertTel = Utils.findRequiredViewAsType(source, R.id.tv_cert_tel, "field 'tvCertTel'", TextView.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_vcode, "field 'btnVcode' and method 'click'");
    target.btnVcode = Utils.castView(view, R.id.btn_vcode, "field 'btnVcode'", Button.class);
    btnVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The PIN field has no click handler, so it is looked up and cast in one call and nothing is
    // remembered for unbind.
    target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_issue, "field 'btnIssue' and method 'click'");
    target.btnIssue = Utils.castView(view, R.id.btn_issue, "field 'btnIssue'", Button.class);
    btnIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCertStatus = Utils.findRequiredViewAsType(source, R.id.tv_cert_status, "field 'tvCertStatus'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Both the fields and the listeners are cleared from this one check, so unbind may run only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvCertName = null;
    target.tvCertCard = null;
    target.tvCertTel = null;
    target.etVcode = null;
    target.btnVcode = null;
    target.etPin = null;
    target.btnIssue = null;
    target.tvCertStatus = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target, after the activity is gone.
    chanelView.setOnClickListener(null);
    chanelView = null;
    btnVcodeView.setOnClickListener(null);
    btnVcodeView = null;
    btnIssueView.setOnClickListener(null);
    btnIssueView = null;

    this.target = null;
  }
}
