/*
 * Talks to a single URL fixed at construction. One method posts caller-supplied fields and wraps
 * the reply in a Response; the other requests with no fields and parses a ScanSignInfoResponse.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.data.response.ScanSignInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class ScanSignInfoHandler extends SparkHandler {

	private String url;

	public ScanSignInfoHandler(String url) {
		this.url = url;
	}

	/**
	 * 提交扫描签写数据
	 *
	 * @param params
	 * @return Response
	 * @throws Exception
	 */
	public Response postScanSignInfo(Map<String, Object> params)
			throws Exception {
		// The caller's map is posted as form fields. post drops values that are not an Integer,
		// String, String[] or ArrayList.
		String jsonString = request4String(url, params, METHOD_POST);
		Response response = new Response(jsonString);
		return response;
	}

	/**
	 * 获取扫描签写信息响应
	 * 
	 * @param method
	 * @return ScanSignInfoResponse
	 * @throws Exception
	 */
	public ScanSignInfoResponse getScanSignInfoResponse(String method)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only the exact string "get" selects GET. Anything else, including "GET" or null, sends a
		// POST.
		String jsonString = request4String(url, params, (METHOD_GET
				.equals(method) ? METHOD_GET : METHOD_POST));
		ScanSignInfoResponse response = new ScanSignInfoResponse(jsonString);
		return response;
	}

}
