package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform reply: {"ret":0,"message":...,"data":...}; ret 0 is success.
 */
public class Response {
	protected int ret;
	protected String message;
	protected JSONObject json;

	protected Response() {
	}

	public Response(String jsonString) throws JSONException {
		json = new JSONObject(jsonString);
		ret = json.getInt("ret");
		message = json.optString("message", null);
	}

	public int getRet() {
		return ret;
	}

	public String getMessage() {
		return message;
	}

	/** The reply's data as JSON text (null when it has none). */
	public String getData() {
		return json == null ? null : json.optString("data", null);
	}
}
