/*
 * Calls the signed-in user's account endpoints under protocol + "/api/my": account details,
 * password reset, basic info, notifications, settings, images, the root certificate and other
 * certificates. The token is fixed at construction, and getBaseParameterMap puts it in a fresh map
 * that each method extends before posting through request4String and wrapping the JSON in a
 * response object. The map builder is protected, so subclasses such as MyMemberHandler reuse the
 * same token. pushAccountBind is the exception to the base path: it posts to a URL supplied by the
 * caller.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import android.os.Build;

import cn.com.ixvolio.spark.client.sdk.data.entity.Account;
import cn.com.ixvolio.spark.client.sdk.data.entity.BasicInfo;
import cn.com.ixvolio.spark.client.sdk.data.response.CaRootResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.ImgResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.MyAccountResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.MyNotificationResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.OtherCertificateResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

import java.util.HashMap;
import java.util.Map;

public class MyHandler extends SparkHandler {
	private String basePath;
	private String token;

	public MyHandler(String protocol,String token){
		basePath = protocol+"/api/my";
		this.token=token;
	}

	public MyAccountResponse getMyAccountResponse() throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		String jsonString = request4String(basePath+"/account", params, "post");
		return new MyAccountResponse(jsonString);
		
	}

	
	public Response getMyResetPasswordResponse(String oldPassword, String newPassword) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		// The server keys here are snake_case, unlike the camelCase keys sent by
		// getMyBasicInfoResponse(Account).
		params.put("old_password", oldPassword);
		params.put("new_password", newPassword);
		
		String jsonString = request4String(basePath+"/resetpassword", params, "post");
		return new Response(jsonString);
		
	}

	/**
	 * All four BasicInfo fields are put even when null, whereas the Account overload below skips
	 * nulls; both post to the same /basicinfo path.
	 */
	public Response getMyBasicInfoResponse(BasicInfo basicInfo) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		params.put("alias", basicInfo.getAlias());
		params.put("gender", basicInfo.getGender());
		params.put("phone", basicInfo.getPhone());
		params.put("address", basicInfo.getAddress());
		
		String jsonString = request4String(basePath+"/basicinfo", params, "post");
		return new Response(jsonString);
		
	}


	protected Map<String, Object> getBaseParameterMap() {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("token", token);
		return params;
	}

	/**
	 * 我的通知列表
	 * @return
	 * @throws Exception
	 */
	public MyNotificationResponse getMyNotificationResponse() throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		String jsonString = request4String(basePath+"/notification", params, "post");
		return new MyNotificationResponse(jsonString);
		
	}

	public Response getMySetVerifyLevelResponse(Integer level) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		// level is stored as an Integer object, not converted to a string as AppHandler does with
		// limit.
		params.put("level", level);
		
		String jsonString = request4String(basePath+"/set/verify_level", params, "post");
		return new Response(jsonString);
		
	}
	
	/**
	 * Each field is sent only when non-null, so a caller can update a subset; some keys differ
	 * from the getters, for example getCellPhone is sent as "cellphone".
	 */
	public Response getMyBasicInfoResponse(Account account) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		if(account.getNickName()!=null)
			params.put("nickName", account.getNickName());
		if(account.getSex()!=null)
			params.put("sex", account.getSex());
		if(account.getCellPhone()!=null)
			params.put("cellphone", account.getCellPhone());
		if(account.getEmail()!=null)
			params.put("email", account.getEmail());
		if(account.getAddress()!=null)
			params.put("address", account.getAddress());
		if(account.getImg()!=null)
			params.put("img", account.getImg());
		if(account.getBackground()!=null)
			params.put("background", account.getBackground());
		
		String jsonString = request4String(basePath+"/basicinfo", params, "post");
		return new Response(jsonString);
		
	}
	
	public ImgResponse getImgResponse(Integer type) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		// type becomes a path segment; a null type yields ".../img/null" through string
		// concatenation.
		String jsonString = request4String(basePath+"/img/"+type, params, "post");
		return new ImgResponse(jsonString);
	}

	/**
	 * 根证书
	 * @return
	 * @throws Exception
	 */

	public Response getCaRootResponse() throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		String jsonString = request4String(basePath+"/ca/root", params, "post");
		// Declared as Response but built as CaRootResponse, so callers must cast to read its
		// specific fields.
		return new CaRootResponse(jsonString);
		
	}

	public Response getOtherCertificateResponse(String name,Integer limit) throws Exception{
		Map<String, Object> params = getBaseParameterMap();
		// name and limit are put even when null, unlike the optional fields elsewhere in this
		// class.
		params.put("name", name);
		params.put("limit", limit);
		
		String jsonString = request4String(basePath+"/other/certificate", params, "post");
		return new OtherCertificateResponse(jsonString);
	}

	/**
	 * 账号绑定
	 * @param url
	 * @param deviceId
	 * @return
	 * @throws Exception
	 */
	public Response pushAccountBind(String url,String deviceId,String accountId) throws Exception{
        // url is the complete target, not a path under basePath; only the token comes from the
        // shared map.
        Map<String, Object> params = getBaseParameterMap();
        //设备ID
        params.put("device_id", deviceId);
        //设备类型：3，spark
        params.put("device_type", "3");
        // Joins the Android release and the http.agent property, so release "11" and agent "X"
        // give "11 X"; an unset property concatenates as "null".
        params.put("descr", Build.VERSION.RELEASE+" "+System.getProperty("http.agent"));
        // account_id is sent only when non-empty.
        if(accountId!=null&&!"".equals(accountId)){
        	params.put("account_id", accountId);
        }
        String jsonString = request4String(url, params, "post");
        return new Response(jsonString);
		
	}

	/**
	 * 设置同步
	 * @param synch
	 * @return
	 * @throws Exception
	 */
	public Response getMySetSynchResponse(Integer synch) throws Exception{
		Map<String, Object> params = getBaseParameterMap();
		params.put("synch", synch);

		String jsonString = request4String(basePath+"/set/synch", params, "post");
		return new Response(jsonString);
		
	}
}
