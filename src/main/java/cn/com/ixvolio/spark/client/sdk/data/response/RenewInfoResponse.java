/*
 * No fields of its own; the result is ret, message and getData.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class RenewInfoResponse extends Response {
	public RenewInfoResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
