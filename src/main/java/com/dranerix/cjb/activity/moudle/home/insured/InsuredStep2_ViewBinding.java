/*
 * Binds views from an inflated layout into the fields of an InsuredStep2 target and wires seven of
 * them to its click method. The constructor looks up each view by resource id in the source view,
 * casts it and stores it on the target. For the clickable views it also keeps the uncast view
 * here. unbind may run once after construction: it nulls the target's fields, detaches the
 * listeners from the kept views and drops the target reference.
 */
package com.dranerix.cjb.activity.moudle.home.insured;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class InsuredStep2_ViewBinding<T extends InsuredStep2> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the six fields below serve the same
   * purpose for their views.
   */
  private View chanelView;

  private View tvNextView;

  private View llTssfYearView;

  private View llTssfStartYearView;

  private View llTssfEndYearView;

  private View llTssfFrontPhotoView;

  private View llTssfBackPhotoView;

  /**
   * Requires source to hold every id below with a view of the expected type. If a view is missing
   * or has the wrong type, the library call throws IllegalStateException and the target is left
   * partly filled.
   */
  @UiThread
  public InsuredStep2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps so the uncast view can be kept for removing
    // its listener later.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // All seven listeners forward to the same target.click, so that method must tell the views
    // apart by the View it receives. The debouncing base class ignores a click that follows
    // another before the main thread has re-enabled it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views with no click handler use the combined find-and-cast call and are not kept here, since
    // unbind has no listener to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.spTssfCbsf = Utils.findRequiredViewAsType(source, R.id.sp_tssf_cbsf, "field 'spTssfCbsf'", AppCompatSpinner.class);
    target.spTssfZjlx = Utils.findRequiredViewAsType(source, R.id.sp_tssf_zjlx, "field 'spTssfZjlx'", AppCompatSpinner.class);
    target.etTssfZsbh = Utils.findRequiredViewAsType(source, R.id.et_tssf_zsbh, "field 'etTssfZsbh'", EditText.class);
    target.tvTssfYear = Utils.findRequiredViewAsType(source, R.id.tv_tssf_year, "field 'tvTssfYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tssf_year, "field 'llTssfYear' and method 'click'");
    target.llTssfYear = Utils.castView(view, R.id.ll_tssf_year, "field 'llTssfYear'", LinearLayout.class);
    llTssfYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTssfStartYear = Utils.findRequiredViewAsType(source, R.id.tv_tssf_start_year, "field 'tvTssfStartYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tssf_start_year, "field 'llTssfStartYear' and method 'click'");
    target.llTssfStartYear = Utils.castView(view, R.id.ll_tssf_start_year, "field 'llTssfStartYear'", LinearLayout.class);
    llTssfStartYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTssfEndYear = Utils.findRequiredViewAsType(source, R.id.tv_tssf_end_year, "field 'tvTssfEndYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tssf_end_year, "field 'llTssfEndYear' and method 'click'");
    target.llTssfEndYear = Utils.castView(view, R.id.ll_tssf_end_year, "field 'llTssfEndYear'", LinearLayout.class);
    llTssfEndYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTssfFrontPhoto = Utils.findRequiredViewAsType(source, R.id.tv_tssf_front_photo, "field 'tvTssfFrontPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tssf_front_photo, "field 'llTssfFrontPhoto' and method 'click'");
    target.llTssfFrontPhoto = Utils.castView(view, R.id.ll_tssf_front_photo, "field 'llTssfFrontPhoto'", LinearLayout.class);
    llTssfFrontPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTssfBackPhoto = Utils.findRequiredViewAsType(source, R.id.tv_tssf_back_photo, "field 'tvTssfBackPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tssf_back_photo, "field 'llTssfBackPhoto' and method 'click'");
    target.llTssfBackPhoto = Utils.castView(view, R.id.ll_tssf_back_photo, "field 'llTssfBackPhoto'", LinearLayout.class);
    llTssfBackPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These last three are bound without listeners, so unbind only nulls their target fields.
    target.spTssfCjrlb = Utils.findRequiredViewAsType(source, R.id.sp_tssf_cjrlb, "field 'spTssfCjrlb'", AppCompatSpinner.class);
    target.spTssfCjrdj = Utils.findRequiredViewAsType(source, R.id.sp_tssf_cjrdj, "field 'spTssfCjrdj'", AppCompatSpinner.class);
    target.llTssfCjr = Utils.findRequiredViewAsType(source, R.id.ll_tssf_cjr, "field 'llTssfCjr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view references lets the layout be collected even though the target
    // itself stays alive.
    target.chanel = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.spTssfCbsf = null;
    target.spTssfZjlx = null;
    target.etTssfZsbh = null;
    target.tvTssfYear = null;
    target.llTssfYear = null;
    target.tvTssfStartYear = null;
    target.llTssfStartYear = null;
    target.tvTssfEndYear = null;
    target.llTssfEndYear = null;
    target.tvTssfFrontPhoto = null;
    target.llTssfFrontPhoto = null;
    target.tvTssfBackPhoto = null;
    target.llTssfBackPhoto = null;
    target.spTssfCjrlb = null;
    target.spTssfCjrdj = null;
    target.llTssfCjr = null;

    // Each anonymous listener captures the target, so it has to be removed; otherwise the view
    // would keep the target reachable.
    chanelView.setOnClickListener(null);
    chanelView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llTssfYearView.setOnClickListener(null);
    llTssfYearView = null;
    llTssfStartYearView.setOnClickListener(null);
    llTssfStartYearView = null;
    llTssfEndYearView.setOnClickListener(null);
    llTssfEndYearView = null;
    llTssfFrontPhotoView.setOnClickListener(null);
    llTssfFrontPhotoView = null;
    llTssfBackPhotoView.setOnClickListener(null);
    llTssfBackPhotoView = null;

    // Done last; after this point any further unbind call throws.
    this.target = null;
  }
}
