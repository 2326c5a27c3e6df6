/*
 * Parses the category array under data into a list of raw JSON objects, in the order the server
 * sent them.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The app categories: data is an array of {"id","name"}. */
public class AppCategoryResponse extends Response {
	private List<JSONObject> categoryList = new ArrayList<JSONObject>();

	public AppCategoryResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONArray data = json.optJSONArray("data");
		// A missing or non-array data leaves the list empty; an element that is not an object
		// throws JSONException.
		for (int i = 0; data != null && i < data.length(); i++) {
			categoryList.add(data.getJSONObject(i));
		}
	}

	public List<JSONObject> getCategoryList() {
		return categoryList;
	}
}
