/*
 * Keeps only ret, message and the raw data text of the reply.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class RegisterResponse extends Response {
	public RegisterResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
