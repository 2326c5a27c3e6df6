/*
 * Binds BaseBusReportIndex's layout to the activity. The ImageView chanel and the two buttons
 * tvPayNow and tvPayAgo send taps to the activity's click(View), while tvTitle is only stored.
 * Each tapped view is kept in a private field so unbind() can detach its listener after nulling
 * the activity's four fields. The binding can be released once.
 */
package com.dranerix.cjb.activity.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class BaseBusReportIndex_ViewBinding<T extends BaseBusReportIndex> implements Unbinder {
  protected T target;

  /**
   * Private references to the three listened views, used only by unbind().
   */
  private View chanelView;

  private View tvPayNowView;

  private View tvPayAgoView;

  @UiThread
  public BaseBusReportIndex_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chanel, "field 'chanel' and method 'click'");
    target.chanel = Utils.castView(view, R.id.chanel, "field 'chanel'", ImageView.class);
    chanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tvTitle has no listener, so it is found and cast in one call and no private copy is kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'tvPayNow' and method 'click'");
    // Cast to Button, so the layout element with this id must be a Button or a subclass; any other
    // class throws IllegalStateException here.
    target.tvPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'tvPayNow'", Button.class);
    tvPayNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_ago, "field 'tvPayAgo' and method 'click'");
    target.tvPayAgo = Utils.castView(view, R.id.tv_pay_ago, "field 'tvPayAgo'", Button.class);
    tvPayAgoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so this check makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chanel = null;
    target.tvTitle = null;
    target.tvPayNow = null;
    target.tvPayAgo = null;

    // Detaching these listeners drops their hold on the activity, which each one captured when it
    // was created.
    chanelView.setOnClickListener(null);
    chanelView = null;
    tvPayNowView.setOnClickListener(null);
    tvPayNowView = null;
    tvPayAgoView.setOnClickListener(null);
    tvPayAgoView = null;

    this.target = null;
  }
}
