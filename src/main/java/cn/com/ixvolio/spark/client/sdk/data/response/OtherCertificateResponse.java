/*
 * No parsing of its own; callers take the data text from getData.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class OtherCertificateResponse extends Response {
	public OtherCertificateResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
