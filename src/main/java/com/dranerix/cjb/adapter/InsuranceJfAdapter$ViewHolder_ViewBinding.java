/*
 * Binds the six TextView fields of an InsuranceJfAdapter.ViewHolder to views found by id inside a
 * row view, and clears them again. The constructor fills the fields and keeps the holder; unbind
 * nulls each field and then drops the holder.
 */
package com.dranerix.cjb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class InsuranceJfAdapter$ViewHolder_ViewBinding<T extends InsuranceJfAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InsuranceJfAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing from source or the
    // view is not a TextView, so a layout change is caught when the row is bound.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.yearmonth = Utils.findRequiredViewAsType(source, R.id.yearmonth, "field 'yearmonth'", TextView.class);
    target.dztime = Utils.findRequiredViewAsType(source, R.id.dztime, "field 'dztime'", TextView.class);
    target.grjf = Utils.findRequiredViewAsType(source, R.id.grjf, "field 'grjf'", TextView.class);
    target.czbt = Utils.findRequiredViewAsType(source, R.id.czbt, "field 'czbt'", TextView.class);
    target.czdj = Utils.findRequiredViewAsType(source, R.id.czdj, "field 'czdj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.type = null;
    target.yearmonth = null;
    target.dztime = null;
    target.grjf = null;
    target.czbt = null;
    target.czdj = null;

    this.target = null;
  }
}
