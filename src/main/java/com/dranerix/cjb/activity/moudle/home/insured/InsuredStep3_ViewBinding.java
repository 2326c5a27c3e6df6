/*
 * Connects an InsuredStep3 screen to its inflated layout and later releases it. The constructor
 * looks up fifteen views by resource id and stores each one in a field of the target. It attaches
 * debounced click listeners to three of those views, and each listener forwards to the target's
 * click method. unbind reverses this: it nulls every target field, detaches the three listeners
 * and drops the target. The constructor must run once before unbind, and a second unbind throws
 * because the target is already gone.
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
import com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch;

public class InsuredStep3_ViewBinding<T extends InsuredStep3> implements Unbinder {
  protected T target;

  /**
   * These raw view handles are the only references unbind keeps to the three clickable views once
   * the target fields are nulled, so it uses them to remove the listeners.
   */
  private View chanelView;

  private View tvNextView;

  private View llBankFrontView;

  @UiThread
  public InsuredStep3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    // castView checks the found view against ImageView and throws if the layout holds another type
    // under this id.
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // released, so a fast double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views without a listener use the combined find-and-cast call because no raw view handle
    // needs to be kept.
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
    target.tvCbsj = Utils.findRequiredViewAsType(source, R.id.tv_cbsj, "field 'tvCbsj'", TextView.class);
    target.spTssfCjrlb = Utils.findRequiredViewAsType(source, R.id.sp_tssf_cjrlb, "field 'spTssfCjrlb'", AppCompatSpinner.class);
    target.spTssfCjrdj = Utils.findRequiredViewAsType(source, R.id.sp_tssf_cjrdj, "field 'spTssfCjrdj'", AppCompatSpinner.class);
    target.llTssfCjr = Utils.findRequiredViewAsType(source, R.id.ll_tssf_cjr, "field 'llTssfCjr'", LinearLayout.class);
    target.spPayLevel = Utils.findRequiredViewAsType(source, R.id.sp_pay_level, "field 'spPayLevel'", AppCompatSpinner.class);
    target.sbIssbk = Utils.findRequiredViewAsType(source, R.id.sb_issbk, "field 'sbIssbk'", SmoothSwitch.class);
    target.spJrjg = Utils.findRequiredViewAsType(source, R.id.sp_jrjg, "field 'spJrjg'", AppCompatSpinner.class);
    target.tvBankFront = Utils.findRequiredViewAsType(source, R.id.tv_bank_front, "field 'tvBankFront'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_front, "field 'llBankFront' and method 'click'");
    target.llBankFront = Utils.castView(view, R.id.ll_bank_front, "field 'llBankFront'", LinearLayout.class);
    llBankFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.edXPayMoney = Utils.findRequiredViewAsType(source, R.id.ed_x_pay_money, "field 'edXPayMoney'", EditText.class);
    target.llXPaymoney = Utils.findRequiredViewAsType(source, R.id.ll_x_paymoney, "field 'llXPaymoney'", LinearLayout.class);
    // This view is stored as a plain View with no cast, so any widget type in the layout is
    // accepted.
    target.vXPaymoneyLine = Utils.findRequiredView(source, R.id.v_x_paymoney_line, "field 'vXPaymoneyLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of
    // dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.tvCbsj = null;
    target.spTssfCjrlb = null;
    target.spTssfCjrdj = null;
    target.llTssfCjr = null;
    target.spPayLevel = null;
    target.sbIssbk = null;
    target.spJrjg = null;
    target.tvBankFront = null;
    target.llBankFront = null;
    target.edXPayMoney = null;
    target.llXPaymoney = null;
    target.vXPaymoneyLine = null;

    // Each anonymous listener captures the target, so it is removed before the reference is
    // dropped, and the view then no longer holds the screen.
    chanelView.setOnClickListener(null);
    chanelView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llBankFrontView.setOnClickListener(null);
    llBankFrontView = null;

    // Clearing the target is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
