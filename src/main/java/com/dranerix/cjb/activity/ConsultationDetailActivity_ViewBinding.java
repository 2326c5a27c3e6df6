/*
 * Binds the consultation detail layout into a ConsultationDetailActivity: header views, the txCon*
 * and txReply* text views, the title and content text views and a loading indicator. Only back
 * gets a click handler, and it forwards to the target's click method. Every field set in the
 * constructor is nulled again in unbind, which also detaches the back listener and clears the
 * target so later calls fail.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class ConsultationDetailActivity_ViewBinding<T extends ConsultationDetailActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to find which object to clear.
   */
  protected T target;

  /**
   * The listener is removed through this reference because target.back is already null when unbind
   * reaches that step.
   */
  private View backView;

  @UiThread
  public ConsultationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both the field and the click method need this view, so it is looked up once with
    // findRequiredView and then cast for the field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // target.click is called from this generated class, so the target's click(View) must be
    // visible in this package, not private.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // findRequiredViewAsType does the lookup and type check in one call, so a view of the wrong
    // class fails here with an exception naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    target.txContent = Utils.findRequiredViewAsType(source, R.id.tx_content, "field 'txContent'", TextView.class);
    target.txConUser = Utils.findRequiredViewAsType(source, R.id.tx_con_user, "field 'txConUser'", TextView.class);
    target.txConDate = Utils.findRequiredViewAsType(source, R.id.tx_con_date, "field 'txConDate'", TextView.class);
    target.txReplyCon = Utils.findRequiredViewAsType(source, R.id.tx_reply_con, "field 'txReplyCon'", TextView.class);
    target.txReplyUser = Utils.findRequiredViewAsType(source, R.id.tx_reply_user, "field 'txReplyUser'", TextView.class);
    target.txReplyDate = Utils.findRequiredViewAsType(source, R.id.tx_reply_date, "field 'txReplyDate'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target of null means the bindings were already released, so the state error is raised
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.share = null;
    target.head = null;
    target.line = null;
    target.txTitle = null;
    target.txContent = null;
    target.txConUser = null;
    target.txConDate = null;
    target.txReplyCon = null;
    target.txReplyUser = null;
    target.txReplyDate = null;
    target.avi = null;

    // Detaching the listener drops the anonymous class's reference to the target, so the view no
    // longer calls into the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
