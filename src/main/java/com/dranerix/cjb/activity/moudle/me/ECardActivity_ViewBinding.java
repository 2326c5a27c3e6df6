/*
 * Fills ECardActivity's view fields from the inflated layout and routes the back icon's clicks to
 * the activity's click method. On unbind it nulls every field, detaches that listener and clears
 * target. The constructor fails through Utils if a required id is missing or has the wrong widget
 * type. A second unbind throws IllegalStateException, because target is already null by then.
 */
package com.dranerix.cjb.activity.moudle.me;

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

public class ECardActivity_ViewBinding<T extends ECardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.chanel so unbind can still reach the view and remove its listener after
   * the activity field has been nulled.
   */
  private View chanelView;

  @UiThread
  public ECardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // The debounced listener drops taps that arrive too soon after the previous one, then forwards
    // to click, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvEcardName = Utils.findRequiredViewAsType(source, R.id.tv_ecard_name, "field 'tvEcardName'", TextView.class);
    target.tvEcardIdcard = Utils.findRequiredViewAsType(source, R.id.tv_ecard_idcard, "field 'tvEcardIdcard'", TextView.class);
    target.tvEcardNo = Utils.findRequiredViewAsType(source, R.id.tv_ecard_no, "field 'tvEcardNo'", TextView.class);
    target.tvEcardBank = Utils.findRequiredViewAsType(source, R.id.tv_ecard_bank, "field 'tvEcardBank'", TextView.class);
    target.tvEcardStatus = Utils.findRequiredViewAsType(source, R.id.tv_ecard_status, "field 'tvEcardStatus'", TextView.class);
    target.tvEcardDate = Utils.findRequiredViewAsType(source, R.id.tv_ecard_date, "field 'tvEcardDate'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind once target has been cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.llContent = null;
    target.tvEcardName = null;
    target.tvEcardIdcard = null;
    target.tvEcardNo = null;
    target.tvEcardBank = null;
    target.tvEcardStatus = null;
    target.tvEcardDate = null;
    target.tvEmpty = null;

    // Removing the listener stops later taps from calling click on an activity whose fields are
    // now null.
    chanelView.setOnClickListener(null);
    chanelView = null;

    this.target = null;
  }
}
