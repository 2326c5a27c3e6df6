package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;
import org.json.JSONObject;

/** A login reply; data.cookie holds the session cookie that login4Cookie added. */
public class Oauth2LoginResponse extends Response {
	private String cookie;

	public Oauth2LoginResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			cookie = data.optString("cookie", null);
		}
	}

	public String getCookie() {
		return cookie;
	}
}
