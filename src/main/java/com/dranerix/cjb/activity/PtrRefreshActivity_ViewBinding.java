/*
 * Fills PtrRefreshActivity's three bound view fields from a source view and sends taps on the
 * selphoto button to selectPhoto. unbind reverses both steps and may succeed only once, because it
 * clears target at the end and a second call finds it null and throws IllegalStateException.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrRefreshActivity_ViewBinding<T extends PtrRefreshActivity> implements Unbinder {
  /**
   * After unbind this is null, and that is what marks the binding as cleared.
   */
  protected T target;

  private View selphotoView;

  @UiThread
  public PtrRefreshActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is absent or the
    // view has another type.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.selphoto, "field 'selphoto' and method 'selectPhoto'");
    target.selphoto = Utils.castView(view, R.id.selphoto, "field 'selphoto'", Button.class);
    // The view is kept here so unbind can remove its listener even after target.selphoto has been
    // nulled.
    selphotoView = view;
    // The debouncing listener ignores taps that arrive in quick succession before calling
    // selectPhoto.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.storeHousePtrFrame = null;
    target.selphoto = null;

    // Removing the listener drops the anonymous class that holds a reference to target.
    selphotoView.setOnClickListener(null);
    selphotoView = null;

    this.target = null;
  }
}
