/*
 * Binds ten views of TreatmentDeclareActivity's layout to fields of the activity. Three of them,
 * back, ivUserBankCard and submit, forward taps to the activity's click(View). Those three are
 * also held in private fields, so unbind() can detach their listeners after it has nulled the
 * activity's fields. After one unbind(), every bound field is null, and a second call throws
 * IllegalStateException.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TreatmentDeclareActivity_ViewBinding<T extends TreatmentDeclareActivity> implements Unbinder {
  protected T target;

  private View backView;
  private View ivUserBankCardView;
  /**
   * Only the views given listeners are kept here; the seven display-only views need no cleanup
   * beyond nulling the activity's fields.
   */
  private View submitView;

  @UiThread
  public TreatmentDeclareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views without a click handler are found and cast in one step. A missing id or a view of
    // another class throws IllegalStateException.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    // line is stored as a plain View, so no cast is made and a view of any class with this id is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.eUsername = Utils.findRequiredViewAsType(source, R.id.e_username, "field 'eUsername'", EditText.class);
    target.eUsercard = Utils.findRequiredViewAsType(source, R.id.e_usercard, "field 'eUsercard'", EditText.class);
    // The bank-card image is the one view in the middle of the form that is clickable. Its taps
    // reach the same click(View) as back and submit.
    view = Utils.findRequiredView(source, R.id.iv_user_bank_card, "field 'ivUserBankCard' and method 'click'");
    target.ivUserBankCard = Utils.castView(view, R.id.iv_user_bank_card, "field 'ivUserBankCard'", ImageView.class);
    ivUserBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'click'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // avi is typed as a view class from an external loading-indicator library, so the layout
    // element with this id must be that class or a subclass.
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.share = null;
    target.head = null;
    target.line = null;
    target.eUsername = null;
    target.eUsercard = null;
    target.ivUserBankCard = null;
    target.submit = null;
    target.avi = null;

    // Listeners are removed only after the activity's fields are nulled; the private copies make
    // that order possible.
    backView.setOnClickListener(null);
    backView = null;
    ivUserBankCardView.setOnClickListener(null);
    ivUserBankCardView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
