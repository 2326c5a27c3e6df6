/* Stand-in for KJFrame's ViewInject (org.kymjs.kjframe.ui): a toast on the activity in front. */
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.widget.Toast;

import org.kymjs.kjframe.KJActivity;

public class ViewInject {
    public static void toast(String msg) {
        Activity aty = KJActivity.currentActivity();
        if (aty != null) Toast.makeText(aty, msg, Toast.LENGTH_SHORT).show();
    }
}
