/*
 * Holds only ret, message and the raw data text that Response parses.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class Oauth2GetAuthorizationUrlResponse extends Response {
	public Oauth2GetAuthorizationUrlResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
