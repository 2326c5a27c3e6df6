/*
 * Calls the member-management endpoints under protocol + "/api/my/member", reusing MyHandler's
 * constructor and getBaseParameterMap so every request carries the same token. It declares its own
 * basePath, while MyHandler's private basePath stays at "/api/my" and is still used by every
 * inherited method.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import cn.com.ixvolio.spark.client.sdk.data.response.MyMemberAllResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.MyMemberResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

import java.util.Map;

/**
 * 
 * "我的"接口
 * 
 */
public class MyMemberHandler extends MyHandler {
	/**
	 * Separate from the parent's private field of the same name; only this class's methods read
	 * it.
	 */
	private String basePath;

	public MyMemberHandler(String protocol,String token){
		super(protocol,token);
		basePath = protocol+"/api/my/member";
		
	}

	public MyMemberAllResponse getMyMemberAllResponse() throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		String jsonString = request4String(basePath+"/all", params, "post");
		return new MyMemberAllResponse(jsonString);
		
	}


	public MyMemberResponse getMyMemberResponse(String userId) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		// userId goes both into the path and into the body as user_id.
		params.put("user_id", userId);
		
		String jsonString = request4String(basePath+"/"+userId, params, "post");
		return new MyMemberResponse(jsonString);
		
	}

	public Response getMyMemberMasterTransferResponse(String fromUserId,String toUserId) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		// The source user sits in the path and the target in user_id: from "a" to "b" posts to
		// .../member/a/master/transfer with user_id "b".
		params.put("user_id", toUserId);
		
		String jsonString = request4String(basePath+"/"+fromUserId+"/master/transfer", params, "post");
		return new Response(jsonString);
		
	}


	public Response getMyMemberAuditResponse(String userId) throws Exception{
		Map<String, Object> params = getBaseParameterMap();
		
		
		// Audit and remove send only the token; the user is identified by the path alone.
		String jsonString = request4String(basePath+"/"+userId+"/audit", params, "post");
		return new Response(jsonString);
		
	}

	public Response getMyMemberRemoveResponse(String userId) throws Exception{
		Map<String, Object> params = getBaseParameterMap();
		
		
		String jsonString = request4String(basePath+"/"+userId+"/remove", params, "post");
		return new Response(jsonString);
		
	}





}
