/*
 * Only ret, message and raw data text, all parsed by Response.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class MyMemberResponse extends Response {
	public MyMemberResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
