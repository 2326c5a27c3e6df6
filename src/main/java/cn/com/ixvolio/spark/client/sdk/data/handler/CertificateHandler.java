package cn.com.ixvolio.spark.client.sdk.data.handler;

import cn.com.ixvolio.spark.client.sdk.data.response.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The certificate issue service (RA) at the URL the caller names: the subject to request for an
 * openid, and the certificate issued for a PKCS#10 request.
 */
public class CertificateHandler extends SparkHandler {

	private String url;

	public CertificateHandler(String url) {
		this.url = url;
	}

	public Response getMyGencsr(String openid) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("openid", openid);
		return new Response(request4String(url + "/gencsr", params, METHOD_POST));
	}

	public Response getIssue(Map<String, Object> params) throws Exception {
		return new Response(request4String(url + "/issue", params, METHOD_POST));
	}
}
