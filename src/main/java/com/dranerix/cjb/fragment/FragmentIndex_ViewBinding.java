/*
 * Binds a FragmentIndex's views from an inflated layout and sends taps on twelve LinearLayout rows
 * to the target's usedClick. The constructor finds each required view under source, casts it into
 * the matching target field, keeps its own reference to each clickable row and attaches a
 * DebouncingOnClickListener to it. A PtrFrameLayout, a ConvenientBanner and a TextView are bound
 * by type with no listener. unbind undoes this: it nulls every target field, detaches the twelve
 * listeners and drops the target, so the bindings can be used only between the constructor and the
 * first unbind.
 */
package com.dranerix.cjb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dranerix.cjb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * T lets one binder serve FragmentIndex or any subclass of it, since every field and usedClick is
 * reached through target.
 */
public class FragmentIndex_ViewBinding<T extends FragmentIndex> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null here to detect a second call.
     */
    protected T target;

    /**
     * Each viewNNN field keeps one clickable row, so unbind can still remove its listener after
     * the matching target field has been nulled.
     */
    private View view2131689887;

    private View view2131689888;

    private View view2131689889;

    private View view2131689890;

    private View view2131689891;

    private View view2131689892;

    private View view2131689893;

    private View view2131689895;

    private View view2131689896;

    private View view2131689897;

    private View view2131689898;

    private View view2131689899;

    @UiThread
    public FragmentIndex_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception carrying the quoted description if the id is
        // absent from source, so the layout must contain every id used here.
        view = Utils.findRequiredView(source, R.id.insured_dj, "field 'insuredDj' and method 'usedClick'");
        // castView fails the same way if the view is not a LinearLayout, so changing a row's type
        // in the layout means changing the target field's type too.
        target.insuredDj = Utils.castView(view, R.id.insured_dj, "field 'insuredDj'", LinearLayout.class);
        view2131689887 = view;
        // The debouncing listener ignores clicks that arrive in rapid succession, so a quick
        // double tap reaches usedClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All twelve rows share usedClick and pass the tapped view, so usedClick must tell
                // the rows apart by that view, for example by its id.
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_sb, "field 'paySb' and method 'usedClick'");
        target.paySb = Utils.castView(view, R.id.pay_sb, "field 'paySb'", LinearLayout.class);
        view2131689888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.treatment_sb, "field 'treatmentSb' and method 'usedClick'");
        target.treatmentSb = Utils.castView(view, R.id.treatment_sb, "field 'treatmentSb'", LinearLayout.class);
        view2131689889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_attestation, "field 'liveAttestation' and method 'usedClick'");
        target.liveAttestation = Utils.castView(view, R.id.live_attestation, "field 'liveAttestation'", LinearLayout.class);
        view2131689890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_search, "field 'accountSearch' and method 'usedClick'");
        target.accountSearch = Utils.castView(view, R.id.account_search, "field 'accountSearch'", LinearLayout.class);
        view2131689891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'usedClick'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", LinearLayout.class);
        view2131689892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_policy, "field 'newPolicy' and method 'usedClick'");
        target.newPolicy = Utils.castView(view, R.id.new_policy, "field 'newPolicy'", LinearLayout.class);
        view2131689893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.guide, "field 'guide' and method 'usedClick'");
        target.guide = Utils.castView(view, R.id.guide, "field 'guide'", LinearLayout.class);
        view2131689895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.news, "field 'news' and method 'usedClick'");
        target.news = Utils.castView(view, R.id.news, "field 'news'", LinearLayout.class);
        view2131689896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.work_dynamic, "field 'workDynamic' and method 'usedClick'");
        target.workDynamic = Utils.castView(view, R.id.work_dynamic, "field 'workDynamic'", LinearLayout.class);
        view2131689897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        // Bound by type only: this view has no listener and no viewNNN field, so unbind only nulls
        // the target field.
        target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_zxdf, "field 'llZxdf' and method 'usedClick'");
        target.llZxdf = Utils.castView(view, R.id.ll_zxdf, "field 'llZxdf'", LinearLayout.class);
        view2131689898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zcjd, "field 'llZcjd' and method 'usedClick'");
        target.llZcjd = Utils.castView(view, R.id.ll_zcjd, "field 'llZcjd'", LinearLayout.class);
        view2131689899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usedClick(p0);
            }
        });
        // These two views are also bound without listeners, after all the clickable rows.
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field bound in the constructor is nulled, so the target's code must not read these
        // views after unbind.
        target.insuredDj = null;
        target.paySb = null;
        target.treatmentSb = null;
        target.liveAttestation = null;
        target.accountSearch = null;
        target.more = null;
        target.newPolicy = null;
        target.guide = null;
        target.news = null;
        target.workDynamic = null;
        target.storeHousePtrFrame = null;
        target.llZxdf = null;
        target.llZcjd = null;
        target.convenientBanner = null;
        target.textView = null;

        // Listeners are removed through the held references, because the target fields are already
        // null at this point.
        view2131689887.setOnClickListener(null);
        view2131689887 = null;
        view2131689888.setOnClickListener(null);
        view2131689888 = null;
        view2131689889.setOnClickListener(null);
        view2131689889 = null;
        view2131689890.setOnClickListener(null);
        view2131689890 = null;
        view2131689891.setOnClickListener(null);
        view2131689891 = null;
        view2131689892.setOnClickListener(null);
        view2131689892 = null;
        view2131689893.setOnClickListener(null);
        view2131689893 = null;
        view2131689895.setOnClickListener(null);
        view2131689895 = null;
        view2131689896.setOnClickListener(null);
        view2131689896 = null;
        view2131689897.setOnClickListener(null);
        view2131689897 = null;
        view2131689898.setOnClickListener(null);
        view2131689898 = null;
        view2131689899.setOnClickListener(null);
        view2131689899 = null;

        // Clearing target last marks the binder as used up, which the check at the top of unbind
        // relies on.
        this.target = null;
    }
}
