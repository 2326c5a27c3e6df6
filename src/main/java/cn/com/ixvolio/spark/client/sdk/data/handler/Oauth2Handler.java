/*
 * Wraps the server's oauth2 endpoints for the app client. Each method builds a parameter map,
 * sends it under basePath through the inherited request4String, request4Binary or login4Cookie,
 * and wraps the returned text or bytes in a response object. Instances are shared through two
 * lazily created statics, so a cookie stored by setCookie on one instance goes with every later
 * request made through it. The login methods return the session cookie inside the JSON data
 * instead of storing it. getMyLoginStatusResponse is the method here that passes a cookie to
 * setCookie, which the session-bound calls such as the authorize step depend on.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import android.util.Log;

import cn.com.ixvolio.spark.client.sdk.data.entity.Registration;
import cn.com.ixvolio.spark.client.sdk.data.response.MyLoginStatusResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Oauth2AuthorizeResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Oauth2CaptchaResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Oauth2ChallengeCodeResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Oauth2GetAuthorizationUrlResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Oauth2LoginResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

import java.util.HashMap;
import java.util.Map;

public class Oauth2Handler extends SparkHandler {

	private String basePath;
	/**
	 * Shared instance returned by getInstance. initOauth2Handler clears it, so the next
	 * getInstance builds a new handler with its own HttpClient from the factory and no cookie.
	 */
	private static Oauth2Handler oauth2Handler;
	/**
	 * A second, independent shared instance for getThirdInstance. initOauth2Handler does not reset
	 * it, so once created it keeps its basePath and cookie.
	 */
	private static Oauth2Handler thirdOauth2Handler;

	public Oauth2Handler(String protocol) {
		basePath = protocol + "/oauth2";
	}

	public static void initOauth2Handler() {
		oauth2Handler = null;
	}

	public static Oauth2Handler getInstance(String protocol) {
		// The protocol argument only matters on the first call after a reset. Later calls return
		// the existing instance even if a different protocol is passed.
		if (oauth2Handler == null) {
			oauth2Handler = new Oauth2Handler(protocol);
		}
		return oauth2Handler;
	}

	public static Oauth2Handler getThirdInstance(String protocol) {
		if (thirdOauth2Handler == null) {
			thirdOauth2Handler = new Oauth2Handler(protocol);
		}
		return thirdOauth2Handler;
	}

	/**
	 * 获取第三方授权界面地址
	 * @param uuid 第三方应用标识
	 * @return Oauth2GetAuthorizationUrlResponse
	 */
	public Oauth2GetAuthorizationUrlResponse getOauth2GetAuthorizationUrlResponse(String uuid) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		// The uuid goes into the path as given, without encoding. The POST body carries only the
		// clientType pair that post adds.
		String jsonString = request4String(basePath + "/get/" + uuid + "/authorization/url", params, METHOD_POST);
		Oauth2GetAuthorizationUrlResponse response = new Oauth2GetAuthorizationUrlResponse(
				jsonString);
		return response;
	}

	/**
	 * 获取登陆校验码
	 *
	 * @return Oauth2ChallengeCodeResponse
	 * @throws Exception
	 */
	public Oauth2ChallengeCodeResponse getOauth2ChallengeCodeResponse()
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		String jsonString = request4String(basePath + "/challengecode", params,
				METHOD_GET);
		Oauth2ChallengeCodeResponse response = new Oauth2ChallengeCodeResponse(
				jsonString);
		return response;
	}

	/**
	 * 获取验证码图片
	 *
	 * @return Oauth2CaptchaResponse
	 * @throws Exception
	 */
	public Oauth2CaptchaResponse getOauth2CaptchaResponse(boolean visible)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// With visible true, the URL already holds "?reg=1", so get appends "&clientType=app"
		// instead of starting a new query.
		String url = basePath + "/jcaptcha" + (visible ? "?reg=1" : "");
		Log.d("url=======", url);
		// The image is read as raw bytes through request4Binary, not as text.
		byte[] captcha = request4Binary(url, params, METHOD_GET);

		Oauth2CaptchaResponse response = new Oauth2CaptchaResponse(captcha);
		return response;
	}

	/**
	 * 注册用户
	 *
	 * @param registeration
	 * @return Response
	 * @throws Exception
	 */
	public Response getOauth2RegisterationResponse(
			Registration registeration) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// post skips null values, so a Registration with, say, no email sends no email field at
		// all rather than an empty one.
		params.put("username", registeration.getAccount());
		params.put("alias", registeration.getAlias());
		params.put("password", registeration.getPassword());
		params.put("email", registeration.getEmail());
		params.put("vercode", registeration.getCaptcha());
		String jsonString = request4String(basePath + "/registeration", params,
				METHOD_POST);
		Response response = new Response(jsonString);
		return response;
	}

	/**
	 * 密码找回
	 *
	 * @param email
	 * @param account
	 * @return Response
	 * @throws Exception
	 */
	public Response getOauth2ForgotPasswordResponse(String email,
			String account) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", account);
		params.put("email", email);
		String jsonString = request4String(basePath + "/forgotpassword",
				params, METHOD_POST);
		Response response = new Response(jsonString);
		return response;
	}

	/**
	 * 账号登录
	 * 
	 * @param account
	 * @param password
	 * @return Oauth2LoginResponse
	 * @throws Exception
	 */
	public Response getAccountLoginResponse(String account,
			String password, String captcha, String token) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", account);
		params.put("password", password);
		// The captcha and the access token are optional and sent only when non-null and non-empty,
		// so an empty string is treated like null.
		if (captcha != null && !"".equals(captcha) ) {
			params.put("vercode", captcha);
		}
		if (token != null && !"".equals(token) ) {
			params.put("access_token", token);
		}
		params.put("loginType", "userpwd");
		params.put("clientType", "app");
		// login4Cookie adds data.cookie unless ret is -1, and the parsed Oauth2LoginResponse is
		// returned through the Response type.
		String jsonString = login4Cookie(basePath + "/login.do", params);
		Oauth2LoginResponse response = new Oauth2LoginResponse(jsonString);
		return response;
	}

	/**
	 * 注销
	 *
	 * @return Response
	 * @throws Exception
	 */
	public Response getOauth2LogoutResponse() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// The Cookie header is whatever setCookie last stored on this instance. With none set, the
		// request carries no session cookie.
		params.put("clientType", "app");
		String jsonString = request4String(basePath + "/logout.do", params,
				METHOD_POST);

		Response response = new Response(jsonString);

		return response;
	}

	/**
	 * 证书登录
	 *
	 * @param signature
	 * @param certValue
	 * @return Oauth2LoginResponse
	 * @throws Exception
	 */
	public Response getCertificateLoginResponse(String signature,
			String certValue) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("signature", signature);
		params.put("certValue", certValue);
		params.put("loginType", "cert");
		params.put("clientType", "app");
		// This uses the same login.do endpoint as account login, told apart by loginType.
		String jsonString = login4Cookie(basePath + "/login.do", params);
		Oauth2LoginResponse response = new Oauth2LoginResponse(jsonString);
		return response;
	}

	/**
	 * 手机号登录
	 *
	 * @param cellphone
	 * @param verifyCode
	 * @return Response
	 * @throws Exception
	 */
	public Response getCellphoneLoginResponse(String cellphone,
			String verifyCode) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cellphone", cellphone);
		params.put("verifyCode", verifyCode);
		params.put("loginType", "cellphone");
		params.put("clientType", "app");
		String jsonString = login4Cookie(basePath + "/login.do", params);
		// Unlike the other two logins, the result is wrapped in a plain Response, though
		// login4Cookie still adds data.cookie.
		Response response = new Response(jsonString);
		return response;
	}

	/**
	 * 获取短信
	 *
	 * @param cellphone
	 * @return Response
	 * @throws Exception
	 */
	public Response getOauth2SmsCodeResponse(String cellphone)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cellphone", cellphone);
		String jsonString = request4String(basePath + "/smscode", params,
				METHOD_POST);
		Response response = new Response(jsonString);
		return response;
	}

	/**
	 * 获取用户详细信息
	 *
	 * @param cookie
	 * @return MyLoginStatusResponse
	 * @throws Exception
	 */
	public MyLoginStatusResponse getMyLoginStatusResponse(String cookie)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// The cookie stays on this handler, so it goes with every later request through the same
		// instance, not only this one.
		setCookie(cookie);
		String jsonString = request4String(basePath + "/me", params,
				METHOD_POST);
		MyLoginStatusResponse myLoginStatusResponse = new MyLoginStatusResponse(
				jsonString);
		return myLoginStatusResponse;
	}

	public String getAccessToken(Map<String, String> tokenParams) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// All token values are Strings, so post sends every non-null one. The body is returned as
		// unparsed JSON text.
		params.putAll(tokenParams);
		String jsonString = request4String(basePath + "/oauth/token", params,
				METHOD_POST);
		return jsonString;
	}

	/**
	 * The authorize step of the code grant, in the logged-in session; answered as JSON for clientType=app.
	 */
	public Oauth2AuthorizeResponse getOauth2AuthorizeResponse(String clientId, String redirectUri, String state)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("client_id", clientId);
		// Sent as a GET query with URL-encoded values. The pair order follows HashMap iteration
		// and is not fixed.
		params.put("response_type", "code");
		params.put("scope", "user");
		params.put("state", state);
		params.put("redirect_uri", redirectUri);
		String jsonString = request4String(basePath + "/oauth/authorize", params, METHOD_GET);
		return new Oauth2AuthorizeResponse(jsonString);
	}

	/**
	 * 查询账号的校验方式
	 *
	 * @return Response
	 * @throws Exception
	 */
	public Response getCheckVerifyTypeResponse(String username)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", username);
		String jsonString = request4String(basePath + "/check_verify_type",
				params, METHOD_POST);
		// Logs the raw response body under the tag "jsonString" before parsing.
		Log.d("jsonString", jsonString);
		Response response = new Response(jsonString);
		return response;
	}

}
