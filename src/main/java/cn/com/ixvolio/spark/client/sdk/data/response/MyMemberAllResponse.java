/*
 * No fields of its own; getData returns the reply's data as text.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

public class MyMemberAllResponse extends Response {
	public MyMemberAllResponse(String jsonString) throws JSONException {
		super(jsonString);
	}
}
