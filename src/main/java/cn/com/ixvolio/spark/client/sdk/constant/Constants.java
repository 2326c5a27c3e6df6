package cn.com.ixvolio.spark.client.sdk.constant;

import cn.com.ixvolio.spark.client.sdk.data.entity.App;
import cn.com.ixvolio.spark.client.sdk.util.RandomValueStringGenerator;
import cn.com.ixvolio.spark.client.sdk.util.SharedPreferencesUtil;

public class Constants {

	public static final String PORTAL_SCHEME = "spark_portal_scheme";
	public static final String PORTAL_IP = "spark_service_ip";
	public static final String PORTAL_URL_PORT = "spark_service_port";

	public static final String OAUTH_IP = "oauth2_service_ip";
	public static final String OAUTH_URL_PORT = "oauth2_service_port";
	
	public static String CLIENT_UPDATE_URL = "client_update_url";
	/**
	 * A path, not a full URL: getOauth2DefaultUrl appends it after the host and optional port.
	 */
	public static String OAUTH_REDIRECT_URL = "/oauth2/default.html";
	
	public interface Base {
		public static final String SDK_VER = "_spark_sdkVersion";
		public static final String APP_KEY = "_spark_appKey";
		public static final String APP_PKG = "_spark_appPackage";
	}
	
	public static String getPortalProtocol(){
		// portal uses https only when it shares the oauth port
		String scheme = SharedPreferencesUtil.getValue(OAUTH_URL_PORT).equals(SharedPreferencesUtil.getValue(PORTAL_URL_PORT)) ? "https" : "http";
		return scheme + "://" + SharedPreferencesUtil.getValue(PORTAL_IP) + ":" + SharedPreferencesUtil.getValue(PORTAL_URL_PORT);
	}
	
	public static String getOauthProtocol(){
		return "https://" + SharedPreferencesUtil.getValue(OAUTH_IP) + ":" + SharedPreferencesUtil.getValue(OAUTH_URL_PORT);
	}

    public static String getSparkRaRegisterUrl(String raId){
        return getPortalProtocol() + "/ra/" + raId + "/register";
    }
	
	public static String getWebViewOauth2AuthorizeUrl(App app){
		
		
		// A new 8-character random state is made on each call and only embedded in the returned
		// URL, not kept or returned separately.
		String state = new RandomValueStringGenerator(8).generate();
				
		return getOauthProtocol()	+ "/oauth2/oauth/authorize"
				+ "?client_id="	+ app.getAppId()
				+ "&auth_from=spark"
				+ "&state=" 
				+ state
				+ "&response_type=code"
				+ "&scope=user"
				+ "&redirect_uri=" + app.getRedirectUrl();
		
	}
	
	public static String getOauth2AuthorizeUrl(){
		return getOauthProtocol()	+ "/oauth2/oauth/authorize";
	}
	
	public static String getOauth2BindAccount(){

		return getOauthProtocol() + "/openapi/bingding/account";
	}
	
	public static String getOauth2DefaultUrl(){
		
		String url = "https://" + SharedPreferencesUtil.getValue(OAUTH_IP);
		
		if(!"443".equals(SharedPreferencesUtil.getValue(OAUTH_URL_PORT))){
			url += ":" + SharedPreferencesUtil.getValue(OAUTH_URL_PORT);
		}
		
		url += OAUTH_REDIRECT_URL;

		return url;
	}
	
	
}
