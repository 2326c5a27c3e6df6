package cn.com.ixvolio.spark.client.sdk.data.response;

import cn.com.ixvolio.spark.client.sdk.data.entity.AppBrief;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** A list of apps: data is an array of {"appId","name",...}; empty when ret is not 0. */
public class AppListResponse extends Response {
	private List<AppBrief> appBriefList = new ArrayList<AppBrief>();

	public AppListResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONArray data = json.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			appBriefList.add(new AppBrief(data.getJSONObject(i).getString("name")));
		}
	}

	public List<AppBrief> getAppBriefList() {
		return appBriefList;
	}
}
