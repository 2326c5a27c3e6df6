/*
 * Connects the five text views of a row in the payment list to its holder's fields. The
 * constructor finds each one by id under source and casts it. unbind nulls them and drops target,
 * and it works only once.
 */
package com.dranerix.cjb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class InsuranceFfAdapter$ViewHolder_ViewBinding<T extends InsuranceFfAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InsuranceFfAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id; the string names the field in that error.
    target.ffrq = Utils.findRequiredViewAsType(source, R.id.ffrq, "field 'ffrq'", TextView.class);
    target.jcylj = Utils.findRequiredViewAsType(source, R.id.jcylj, "field 'jcylj'", TextView.class);
    target.grzhylj = Utils.findRequiredViewAsType(source, R.id.grzhylj, "field 'grzhylj'", TextView.class);
    target.dyyf = Utils.findRequiredViewAsType(source, R.id.dyyf, "field 'dyyf'", TextView.class);
    target.zflx = Utils.findRequiredViewAsType(source, R.id.zflx, "field 'zflx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ffrq = null;
    target.jcylj = null;
    target.grzhylj = null;
    target.dyyf = null;
    target.zflx = null;

    this.target = null;
  }
}
