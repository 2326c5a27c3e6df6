/*
 * Binds and releases the five views of one TreatmentDetailAdapter row holder: the constructor
 * looks up each view by id and stores it in the holder, and unbind sets those fields back to null.
 * ButterKnife.bind in the holder's constructor creates this object.
 */
package com.dranerix.cjb.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class TreatmentDetailAdapter$ViewHolder_ViewBinding<T extends TreatmentDetailAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public TreatmentDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws, naming the quoted field, when the id is missing or the view is of
        // another type.
        target.tvPayYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_pay_year_month, "field 'tvPayYearMonth'",
                TextView.class);
        target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
        target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
        target.tvPayBank = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank, "field 'tvPayBank'", TextView.class);
        target.tvPaydate = Utils.findRequiredViewAsType(source, R.id.tv_paydate, "field 'tvPaydate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so calling it again throws instead of passing
        // quietly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvPayYearMonth = null;
        target.tvCash = null;
        target.tvPayway = null;
        target.tvPayBank = null;
        target.tvPaydate = null;
        this.target = null;
    }
}
