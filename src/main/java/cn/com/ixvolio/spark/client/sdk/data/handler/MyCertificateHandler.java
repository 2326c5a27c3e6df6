/*
 * Calls the current user's certificate endpoints under protocol + "/api/my/certificate". The token
 * is fixed at construction, and every request starts from getBaseParameterMap, which puts it in a
 * new map before method-specific parameters are added. Most calls POST through request4String and
 * wrap the JSON in a response object; the challenge-code call goes through login4Cookie instead
 * and logs the raw response.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import android.util.Log;

import cn.com.ixvolio.spark.client.sdk.data.response.CertificateChallengeCodeResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.MyCertificateResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.RenewInfoResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

import java.util.HashMap;
import java.util.Map;

public class MyCertificateHandler extends SparkHandler {
	private String basePath;
	private String token;

	public MyCertificateHandler(String protocol,String token){
		basePath = protocol+"/api/my/certificate";
		this.token=token;
	}

	/**
	 * attr appears both in the path and as a parameter; encCertSn is added only when encSn is
	 * non-null.
	 */
	public Response getMyCertificateDeleteResponse(String attr, String encSn) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		params.put("attr", attr);
		if(encSn!=null)
			params.put("encCertSn", encSn);
		String jsonString = request4String(basePath+"/"+attr+"/delete", params, "post");
		return new Response(jsonString);
		
	}


	public Response getMyCertificateRelationResponse(boolean renew, String cert, String alias, String openid,String encCert) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		params.put("cert", cert);
		if(alias!=null)
			params.put("alias", alias);
		if(openid!=null)
			params.put("openid", openid);
		// The renew flag is sent as the literal value "renew" when true and omitted entirely when
		// false.
		if(renew)
			params.put("renew", "renew");
		if(encCert!=null){
			params.put("encCert",encCert);
		}
		String jsonString = request4String(basePath+"/relation", params, "post");
		return new Response(jsonString);
		
	}

	public MyCertificateResponse getMyCertificateResponse() throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		// Posts to the base path itself with only the token.
		String jsonString = request4String(basePath, params, "post");
		return new MyCertificateResponse(jsonString);
		
	}

	public Response getMyPrivateKeyUploadResponse(String privateKeys) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		params.put("privateKeys", privateKeys);
		
		String jsonString = request4String(basePath+"/upload", params, "post");
		return new Response(jsonString);
		
	}



	/**
	 * A new map per call keeps the parameters of one request out of the next; the token is put
	 * even when null, which HashMap accepts.
	 */
	protected Map<String, Object> getBaseParameterMap() {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("token", token);
		return params;
	}
	public CertificateChallengeCodeResponse getChallengeCodeResponse() throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		// Uses login4Cookie with just the URL and parameters rather than request4String, then logs
		// the raw JSON at debug level.
		String jsonString = login4Cookie(basePath+"/challengeCode", params);
		Log.d("CertificateChallengeCodeResponse",jsonString);
		return new CertificateChallengeCodeResponse(jsonString);
	}

	public Response getBindResponse(String signature, String certValue,String privateKeys,String alias)
			throws Exception {
		Map<String, Object> params = getBaseParameterMap();

		params.put("signature", signature);
		params.put("certValue", certValue);
		params.put("privateKeys", privateKeys);
		if(alias!=null){
			params.put("alias", alias);
		}
		String jsonString = request4String(basePath+"/bind", params, "post");
		return new Response(jsonString);
	}

	public Response getRenewInfoResponse(String certValue) throws Exception{
		Map<String, Object> params = getBaseParameterMap();

		params.put("certValue", certValue);
		
		String jsonString = request4String(basePath+"/renew/info", params, "post");
		// Declared as Response but built as RenewInfoResponse, so callers must cast to reach its
		// specific accessors.
		return new RenewInfoResponse(jsonString);
		
	}

}
