/*
 * Collects the strings of the data array into a list of picture addresses, in server order.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** Picture addresses: data is an array of strings. */
public class AppLogoResponse extends Response {
	private List<String> picList = new ArrayList<String>();

	public AppLogoResponse(String jsonString) throws JSONException {
		super(jsonString);
		// optJSONArray yields null when data is absent or not an array, and the loop then adds
		// nothing.
		JSONArray data = json.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			picList.add(data.getString(i));
		}
	}

	public List<String> getPicList() {
		return picList;
	}
}
