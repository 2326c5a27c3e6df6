/*
 * Inflates a screen with four text views and starts one query per view, each given a listener from
 * show that writes the outcome into that view through a format string resource.
 */
package test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cn.com.ixvolio.spark.client.sdk.R;
import cn.com.ixvolio.spark.client.sdk.data.entity.AppBrief;
import cn.com.ixvolio.spark.client.sdk.data.response.AppListResponse;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;
import cn.com.ixvolio.spark.client.sdk.service.MyAppListPendingService;
import cn.com.ixvolio.spark.client.sdk.service.MyAppListRecentVisitedService;
import cn.com.ixvolio.spark.client.sdk.service.MyAppListRecommendService;
import cn.com.ixvolio.spark.client.sdk.service.MyGroupService;
import cn.com.ixvolio.spark.client.sdk.service.OnDataListener;

/**
 * Manual test screen, opened after login. It runs the "my app" queries with the stored token and
 * shows each list, or the failure.
 */
public class MyAppTestActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_app_test);

		new MyAppListPendingService(show((TextView) findViewById(R.id.pendingApps), R.string.spark_pending_apps)).getPendingApps();
		new MyAppListRecentVisitedService(show((TextView) findViewById(R.id.recentApps), R.string.spark_recent_apps)).getRecentVisitedApps();
		new MyAppListRecommendService(show((TextView) findViewById(R.id.recommendedApps), R.string.spark_recommended_apps)).getRecommendedApps();
		// the authorized list; this service starts its query itself
		new MyGroupService(show((TextView) findViewById(R.id.authorizedApps), R.string.spark_authorized_apps));
	}

	/**
	 * Returns a listener bound to one view; format must be a string resource with one placeholder,
	 * filled with the app names, the server message or the exception message.
	 */
	private OnDataListener show(final TextView view, final int format) {
		return new OnDataListener() {
			@Override
			public void onException(SparkClientException e) {
				Log.d("MyAppTestActivity", "SparkClientException", e);
				view.setText(getString(format, e.getMessage()));
			}

			@Override
			public void onData(Object object) {
				// Any object that is not an AppListResponse throws ClassCastException here.
				AppListResponse response = (AppListResponse) object;
				String names = "";
				for (AppBrief appBrief : response.getAppBriefList()) {
					// Joins names with commas: apps A and B give "A, B", and an empty list gives
					// an empty string.
					names += (names.length() == 0 ? "" : ", ") + appBrief.getName();
				}
				// A ret of 0 shows the names; any other value shows the response's message
				// instead.
				view.setText(getString(format, response.getRet() == 0 ? names : response.getMessage()));
			}
		};
	}
}
