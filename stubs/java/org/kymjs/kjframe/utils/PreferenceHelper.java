/* Stand-in for KJFrame's PreferenceHelper (org.kymjs.kjframe.utils): strings in a SharedPreferences file. */
package org.kymjs.kjframe.utils;

import android.content.Context;

/**
 * Missing keys read as null; writes are committed synchronously.
 */
public class PreferenceHelper {
    public static String readString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void write(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
