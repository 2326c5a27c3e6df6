/*
 * Fills a ScanSignInfo from the data object, including a list of label and value pairs built from
 * labelValueList; without a data object getScanSignInfo returns null.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import cn.com.ixvolio.spark.client.sdk.data.entity.LabelValue;
import cn.com.ixvolio.spark.client.sdk.data.entity.ScanSignInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** What a scanned code asks to sign (data holds the ScanSignInfo fields). */
public class ScanSignInfoResponse extends Response {
	private ScanSignInfo scanSignInfo;

	public ScanSignInfoResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			scanSignInfo = new ScanSignInfo();
			scanSignInfo.setCallBackUrl(data.optString("callBackUrl", null));
			scanSignInfo.setAppName(data.optString("appName", null));
			scanSignInfo.setToBeSignedData(data.optString("toBeSignedData", null));
			scanSignInfo.setSignMode(data.optString("signMode", null));
			// attach defaults to true when the key is missing, unlike the string fields, which
			// default to null.
			scanSignInfo.setAttach(data.optBoolean("attach", true));
			scanSignInfo.setOpenid(data.optString("openid", null));
			scanSignInfo.setAppId(data.optString("appId", null));
			List<LabelValue> labelValues = new ArrayList<LabelValue>();
			JSONArray list = data.optJSONArray("labelValueList");
			// A missing labelValueList still yields an empty list, never null; each entry must be
			// a JSON object or getJSONObject throws, and an absent label or value becomes an empty
			// string.
			for (int i = 0; list != null && i < list.length(); i++) {
				labelValues.add(new LabelValue(list.getJSONObject(i).optString("label"), list.getJSONObject(i).optString("value")));
			}
			scanSignInfo.setLabelValueList(labelValues);
		}
	}

	public ScanSignInfo getScanSignInfo() {
		return scanSignInfo;
	}
}
