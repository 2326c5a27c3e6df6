/*
 * Builds one App from the data object; the app stays null when data is absent or not an object.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import cn.com.ixvolio.spark.client.sdk.data.entity.App;

import org.json.JSONException;
import org.json.JSONObject;

/** One app: data is {"appId","name","redirectUrl",...}. */
public class AppResponse extends Response {
	private App app;

	public AppResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			// appId must be present or JSONException is thrown, while name and redirectUrl default
			// to empty strings.
			app = new App(data.getString("appId"), data.optString("name"), data.optString("redirectUrl"));
		}
	}

	public App getApp() {
		return app;
	}
}
