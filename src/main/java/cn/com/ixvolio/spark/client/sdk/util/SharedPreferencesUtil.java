package cn.com.ixvolio.spark.client.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings (server names and ports, cookie, token), kept in the application's
 * preferences. Its callers pass no Context, so it finds the running application itself.
 */
public class SharedPreferencesUtil {
	private static final String FILE = "spark_client_sdk";

	private static SharedPreferences preferences() {
		try {
			Context app = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		} catch (Exception e) {
			throw new IllegalStateException("no application context", e);
		}
	}

	/** The stored value, or null when there is none. */
	public static String getValue(String key) {
		return preferences().getString(key, null);
	}

	public static void putValue(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public static void clearValue(String key) {
		preferences().edit().remove(key).commit();
	}
}
