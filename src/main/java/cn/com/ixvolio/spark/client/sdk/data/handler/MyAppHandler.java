package cn.com.ixvolio.spark.client.sdk.data.handler;

import cn.com.ixvolio.spark.client.sdk.data.response.AppListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * "我的应用"接口: the signed-in user's app lists, authenticated by the token field.
 */
public class MyAppHandler extends SparkHandler {
	private String basePath;
	private String token;

	public MyAppHandler(String protocol, String token) {
		basePath = protocol + "/api/my/app";
		this.token = token;
	}

	private Map<String, Object> getBaseParameterMap() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		return params;
	}

	public AppListResponse getMyAppListPendingResponse() throws Exception {
		String jsonString = request4String(basePath + "/list/pending", getBaseParameterMap(), "post");
		return new AppListResponse(jsonString);
	}

	public AppListResponse getMyAppListRecentResponse() throws Exception {
		String jsonString = request4String(basePath + "/list/recent", getBaseParameterMap(), "post");
		return new AppListResponse(jsonString);
	}

	public AppListResponse getMyAppListRecommendResponse() throws Exception {
		String jsonString = request4String(basePath + "/list/recommend", getBaseParameterMap(), "post");
		return new AppListResponse(jsonString);
	}

	public AppListResponse getMyAppListAuthorizedResponse() throws Exception {
		String jsonString = request4String(basePath + "/list/authorized", getBaseParameterMap(), "post");
		return new AppListResponse(jsonString);
	}
}
