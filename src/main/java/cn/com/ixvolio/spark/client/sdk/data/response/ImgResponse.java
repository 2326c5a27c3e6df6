/*
 * Collects the strings in the data array into a list of image addresses, keeping server order.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** Picture addresses: data is an array of strings. */
public class ImgResponse extends Response {
	private List<String> imgList = new ArrayList<String>();

	public ImgResponse(String jsonString) throws JSONException {
		super(jsonString);
		// With data absent or not an array the loop adds nothing, so getImgList returns an empty
		// list.
		JSONArray data = json.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			imgList.add(data.getString(i));
		}
	}

	public List<String> getImgList() {
		return imgList;
	}
}
