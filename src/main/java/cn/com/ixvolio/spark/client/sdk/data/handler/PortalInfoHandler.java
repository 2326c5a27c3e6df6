/*
 * Fetches portal information from one URL fixed at construction, using a parameterless GET, and
 * parses the JSON body into a PortalInfoResponse.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import cn.com.ixvolio.spark.client.sdk.data.response.PortalInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class PortalInfoHandler extends SparkHandler {

	private String url;

	public PortalInfoHandler(String url) {
		this.url = url;
	}

	/**
	 * 获取Portal信息响应
	 *
	 * @return PortalInfoResponse
	 * @throws Exception
	 */
	public PortalInfoResponse getPortalInfoResponse() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only clientType=app is added: as "?clientType=app", or as "&clientType=app" if the URL
		// already has a query.
		String jsonString = request4String(url, params, METHOD_GET);
		PortalInfoResponse response = new PortalInfoResponse(jsonString);
		return response;
	}

}
