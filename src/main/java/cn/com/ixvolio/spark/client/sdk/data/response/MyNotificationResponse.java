/*
 * Parses nothing beyond Response; the data stays raw JSON text available from getData.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class MyNotificationResponse extends Response {
	public MyNotificationResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
