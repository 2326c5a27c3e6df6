/*
 * Turns the data object into a PortalInfo of server addresses, ports and page texts; without a
 * data object getPortalInfo returns null.
 */
package cn.com.ixvolio.spark.client.sdk.data.response;

import cn.com.ixvolio.spark.client.sdk.data.entity.PortalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The portal's addresses and page texts (data holds the PortalInfo fields). */
public class PortalInfoResponse extends Response {
	private PortalInfo portalInfo;

	public PortalInfoResponse(String jsonString) throws JSONException {
		super(jsonString);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			portalInfo = new PortalInfo();
			// Ports are read as strings, and every key defaults to null, so an absent field stays
			// null in PortalInfo; a numeric port in the JSON becomes its text through optString.
			portalInfo.setPortalIp(data.optString("portalIp", null));
			portalInfo.setPortalPort(data.optString("portalPort", null));
			portalInfo.setLogo(data.optString("logo", null));
			portalInfo.setOauthIp(data.optString("oauthIp", null));
			portalInfo.setOauthPort(data.optString("oauthPort", null));
			portalInfo.setPageTitle(data.optString("pageTitle", null));
			portalInfo.setPageHead(data.optString("pageHead", null));
			portalInfo.setPageSubheading(data.optString("pageSubheading", null));
			portalInfo.setLogoText(data.optString("logoText", null));
			portalInfo.setCopyright(data.optString("copyright", null));
		}
	}

	public PortalInfo getPortalInfo() {
		return portalInfo;
	}
}
