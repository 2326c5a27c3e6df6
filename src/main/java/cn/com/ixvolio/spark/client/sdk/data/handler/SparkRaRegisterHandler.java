/*
 * Posts a registration, given as a JSON string form field, to baseurl + "/anonymous/register" and
 * parses the reply as a RegisterResponse.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import cn.com.ixvolio.spark.client.sdk.data.response.RegisterResponse;

import java.util.HashMap;
import java.util.Map;

public class SparkRaRegisterHandler extends SparkHandler {


	private String basePath;


	public SparkRaRegisterHandler(String baseurl) {
		basePath = baseurl;

	}

	/**
	 * 获取响应
	 *
	 * @param jsonString
	 * @return RegisterResponse
	 * @throws Exception
	 */
	public RegisterResponse register(String jsonString,String openid)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// openid is optional and sent only when non-null. jsonString is always put, though post
		// would drop it if it were null.
		if(openid!= null){
			params.put("openid", openid);
		}
		params.put("jsonString", jsonString);
		String response = request4String(basePath + "/anonymous/register",
				params, METHOD_POST);
		RegisterResponse registerResponse = new RegisterResponse(response);
		return registerResponse;
	}

}
