/*
 * Adds nothing to Response; callers read the data as raw JSON text.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class MyCertificateResponse extends Response {
	public MyCertificateResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
