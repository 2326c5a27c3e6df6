package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;
import org.json.JSONObject;

/** The authorize step: data.code is the authorisation code; no code while the user has not approved the client. */
public class Oauth2AuthorizeResponse extends Response {
	private String code;

	public Oauth2AuthorizeResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			code = data.optString("code", null);
		}
	}

	public String getCode() {
		return code;
	}
}
