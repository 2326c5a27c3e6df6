/*
 * Binds and releases the seven views of one PayDetailAdapter row holder: the constructor looks up
 * each view by id in the row and stores it in the matching holder field, and unbind sets those
 * fields back to null. ButterKnife.bind in the holder's constructor creates this object, so every
 * field is filled before onBindViewHolder reads it.
 */
package com.dranerix.cjb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class PayDetailAdapter$ViewHolder_ViewBinding<T extends PayDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the quoted field, if the id is missing from the row
    // layout or holds a different view type, rather than leaving the field null.
    target.ivPayico = Utils.findRequiredViewAsType(source, R.id.iv_payico, "field 'ivPayico'", ImageView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
    target.tvIsPay = Utils.findRequiredViewAsType(source, R.id.tv_is_pay, "field 'tvIsPay'", TextView.class);
    target.tvIsAccount = Utils.findRequiredViewAsType(source, R.id.tv_is_account, "field 'tvIsAccount'", TextView.class);
    target.tvPayyear = Utils.findRequiredViewAsType(source, R.id.tv_payyear, "field 'tvPayyear'", TextView.class);
    target.tvRecivedAccountYear = Utils.findRequiredViewAsType(source, R.id.tv_recived_account_year, "field 'tvRecivedAccountYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a second call throws and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivPayico = null;
    target.tvCash = null;
    target.tvPayway = null;
    target.tvIsPay = null;
    target.tvIsAccount = null;
    target.tvPayyear = null;
    target.tvRecivedAccountYear = null;

    this.target = null;
  }
}
