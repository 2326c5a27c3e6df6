/*
 * Binds the index screen into an IndexActivity: a pager, three menu entries and the MenuTable
 * container. Each menu entry has an icon, a label and a clickable LinearLayout. All three menu
 * layouts forward clicks to the same target.click(View), so any distinction between them has to
 * come from the View argument. unbind nulls every bound field, detaches the three listeners
 * through the views kept here, and then clears the target.
 */
package com.dranerix.cjb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranerix.cjb.R;

public class IndexActivity_ViewBinding<T extends IndexActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null here marks the binding as already released.
   */
  protected T target;

  /**
   * One stored view per clickable menu entry, so unbind can remove listeners after the target's
   * own fields are gone.
   */
  private View menuOneView;

  private View menuTwoView;

  private View menuThreeView;

  @UiThread
  public IndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: menuOne, menuTwo and menuThree.
    View view;
    // The target field is named ViewPager, the same as its type, and is looked up under the id of
    // the same name.
    target.ViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'ViewPager'", ViewPager.class);
    target.picOne = Utils.findRequiredViewAsType(source, R.id.picOne, "field 'picOne'", ImageView.class);
    target.txtOne = Utils.findRequiredViewAsType(source, R.id.txtOne, "field 'txtOne'", TextView.class);
    // The description mentions both the field and method 'click', so a missing view reports both
    // uses in one message.
    view = Utils.findRequiredView(source, R.id.menuOne, "field 'menuOne' and method 'click'");
    target.menuOne = Utils.castView(view, R.id.menuOne, "field 'menuOne'", LinearLayout.class);
    menuOneView = view;
    // The debouncing listener drops repeat taps that arrive before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.picTwo = Utils.findRequiredViewAsType(source, R.id.picTwo, "field 'picTwo'", ImageView.class);
    target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txtTwo, "field 'txtTwo'", TextView.class);
    // Same pattern as menuOne: look the view up once, cast it for the field, and keep it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.menuTwo, "field 'menuTwo' and method 'click'");
    target.menuTwo = Utils.castView(view, R.id.menuTwo, "field 'menuTwo'", LinearLayout.class);
    menuTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.picThree = Utils.findRequiredViewAsType(source, R.id.picThree, "field 'picThree'", ImageView.class);
    target.txtThree = Utils.findRequiredViewAsType(source, R.id.txtThree, "field 'txtThree'", TextView.class);
    // Third menu entry, bound the same way as the other two.
    view = Utils.findRequiredView(source, R.id.menuThree, "field 'menuThree' and method 'click'");
    target.menuThree = Utils.castView(view, R.id.menuThree, "field 'menuThree'", LinearLayout.class);
    menuThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // MenuTable is bound as a field only and gets no click handler.
    target.MenuTable = Utils.findRequiredViewAsType(source, R.id.MenuTable, "field 'MenuTable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of reaching the listener calls below, which would
    // otherwise fail on already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ViewPager = null;
    target.picOne = null;
    target.txtOne = null;
    target.menuOne = null;
    target.picTwo = null;
    target.txtTwo = null;
    target.menuTwo = null;
    target.picThree = null;
    target.txtThree = null;
    target.menuThree = null;
    target.MenuTable = null;

    // The listeners are removed through the stored views because the target's menu fields were
    // nulled just above.
    menuOneView.setOnClickListener(null);
    menuOneView = null;
    menuTwoView.setOnClickListener(null);
    menuTwoView = null;
    menuThreeView.setOnClickListener(null);
    menuThreeView = null;

    // Clearing the target last marks the binding as released for the guard at the top.
    this.target = null;
  }
}
