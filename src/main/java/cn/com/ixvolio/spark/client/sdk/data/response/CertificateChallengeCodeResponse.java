package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The challenge to sign before a certificate is bound, and the session cookie (data.cookie, added
 * by login4Cookie) that the bind request must carry.
 */
public class CertificateChallengeCodeResponse extends Response {
	private String challengeCode;
	private String cookie;

	public CertificateChallengeCodeResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			challengeCode = data.optString("challengeCode", null);
			cookie = data.optString("cookie", null);
		}
	}

	public String getChallengeCode() {
		return challengeCode;
	}

	public String getCookie() {
		return cookie;
	}
}
