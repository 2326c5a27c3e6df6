/*
 * Stand-in for KJFrame's KJActivity (org.kymjs.kjframe, served by no registry): a support
 * FragmentActivity whose onCreate runs setRootView(), initData(), initWidget(), with showActivity.
 */
package org.kymjs.kjframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class KJActivity extends FragmentActivity implements View.OnClickListener {

    private static WeakReference<Activity> current = new WeakReference<>(null);

    /** The activity in front, for ViewInject's toasts. */
    public static Activity currentActivity() {
        return current.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<Activity>(this);
        setRootView();
        initData();
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = new WeakReference<Activity>(this);
    }

    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showActivity(Activity aty, Class<?> cls) {
        aty.startActivity(new Intent(aty, cls));
    }

    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(aty, cls);
        intent.putExtras(extras);
        aty.startActivity(intent);
    }
}
