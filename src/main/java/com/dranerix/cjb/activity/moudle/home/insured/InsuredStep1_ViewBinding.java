/*
 * Binds an InsuredStep1 target to views under a source view. The constructor looks up each
 * required view by id, casts it and stores it in a target field, and gives the chanel and tv_next
 * views debounced click listeners that both forward to target.click. unbind reverses this by
 * clearing the target's view fields, removing the two listeners and dropping the target, and it
 * may run only once per binding.
 */
package com.dranerix.cjb.activity.moudle.home.insured;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;
import com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch;

public class InsuredStep1_ViewBinding<T extends InsuredStep1> implements Unbinder {
  protected T target;

  /**
   * Held here so unbind can remove the listener even after target.chanel has been nulled.
   */
  private View chanelView;

  private View tvNextView;

  @UiThread
  public InsuredStep1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // The debouncing listener drops rapid repeat taps instead of passing each one to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same click method serves both views and receives the tapped view, so it must tell
        // them apart by that argument.
        target.click(p0);
      }
    });
    // Views without listeners use findRequiredViewAsType, which does the lookup and cast in one
    // call, so no View reference is kept for them.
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
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUsercard = Utils.findRequiredViewAsType(source, R.id.tv_usercard, "field 'tvUsercard'", TextView.class);
    target.tvBorth = Utils.findRequiredViewAsType(source, R.id.tv_borth, "field 'tvBorth'", TextView.class);
    target.tvUsersex = Utils.findRequiredViewAsType(source, R.id.tv_usersex, "field 'tvUsersex'", TextView.class);
    target.tvArae = Utils.findRequiredViewAsType(source, R.id.tv_arae, "field 'tvArae'", TextView.class);
    target.tvTown = Utils.findRequiredViewAsType(source, R.id.tv_town, "field 'tvTown'", TextView.class);
    target.tvUsercommunity = Utils.findRequiredViewAsType(source, R.id.tv_usercommunity, "field 'tvUsercommunity'", TextView.class);
    // A layout view of another class fails the cast here with an exception naming the field.
    target.spHouseholdtype = Utils.findRequiredViewAsType(source, R.id.sp_householdtype, "field 'spHouseholdtype'", AppCompatSpinner.class);
    target.tvUserhk = Utils.findRequiredViewAsType(source, R.id.tv_userhk, "field 'tvUserhk'", TextView.class);
    target.etUseradress = Utils.findRequiredViewAsType(source, R.id.et_useradress, "field 'etUseradress'", EditText.class);
    target.ssLnb = Utils.findRequiredViewAsType(source, R.id.ss_lnb, "field 'ssLnb'", SmoothSwitch.class);
    target.ssTssf = Utils.findRequiredViewAsType(source, R.id.ss_tssf, "field 'ssTssf'", SmoothSwitch.class);
    target.spNation = Utils.findRequiredViewAsType(source, R.id.sp_nation, "field 'spNation'", AppCompatSpinner.class);
    target.spUseridentity = Utils.findRequiredViewAsType(source, R.id.sp_useridentity, "field 'spUseridentity'", AppCompatSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was dropped, stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.tvUsername = null;
    target.tvUsercard = null;
    target.tvBorth = null;
    target.tvUsersex = null;
    target.tvArae = null;
    target.tvTown = null;
    target.tvUsercommunity = null;
    target.spHouseholdtype = null;
    target.tvUserhk = null;
    target.etUseradress = null;
    target.ssLnb = null;
    target.ssTssf = null;
    target.spNation = null;
    target.spUseridentity = null;

    // Detaching the listeners keeps the views from calling into the target after unbinding.
    chanelView.setOnClickListener(null);
    chanelView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    // Clearing target last makes any later unbind throw at the check above.
    this.target = null;
  }
}
