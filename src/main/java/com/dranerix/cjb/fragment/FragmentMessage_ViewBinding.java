/*
 * Fills the message fragment's recycler field from its layout through ButterKnife and nulls it
 * again on unbind, after which a second unbind throws.
 */
package com.dranerix.cjb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FragmentMessage_ViewBinding<T extends FragmentMessage> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentMessage_ViewBinding(final T target, View source) {
    this.target = target;

    target.xrMessages = Utils.findRequiredViewAsType(source, R.id.xr_messages, "field 'xrMessages'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means an earlier unbind already ran, so a second call is an error rather than
    // a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xrMessages = null;

    this.target = null;
  }
}
