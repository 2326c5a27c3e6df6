package cn.com.ixvolio.spark.client.sdk.data.response;

import org.json.JSONException;

/** The login state of the session: top-level "status", 1 logged in, 0 not. */
public class MyLoginStatusResponse extends Response {
	private Integer status;

	public MyLoginStatusResponse(String jsonString) throws JSONException {
		super(jsonString);
		status = json.getInt("status");
	}

	public Integer getStatus() {
		return status;
	}
}
