/*
 * Reads one string from the data object; the result is null when data or its challengeCode key is
 * missing.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;
import org.json.JSONObject;

/** The challenge that a certificate login signs (data.challengeCode). */
public class Oauth2ChallengeCodeResponse extends Response {
	private String challengeCode;

	public Oauth2ChallengeCodeResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			// The explicit null default keeps a missing key apart from an empty challenge.
			challengeCode = data.optString("challengeCode", null);
		}
	}

	public String getChallengeCode() {
		return challengeCode;
	}
}
