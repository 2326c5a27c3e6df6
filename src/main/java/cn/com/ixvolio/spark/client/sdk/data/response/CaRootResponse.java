/*
 * Keeps only ret, message and the raw data text that Response parses.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class CaRootResponse extends Response {
	public CaRootResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
