package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class Oauth2ChallengeCodeResponse extends Response {
	public Oauth2ChallengeCodeResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
