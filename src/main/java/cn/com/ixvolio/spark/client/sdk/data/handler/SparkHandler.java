/*
 * Base HTTP layer for the handlers. Each instance owns an HttpClient and an optional cookie, and
 * turns a parameter map into a form POST or a query-string GET, always adding clientType=app. Any
 * status other than 200 becomes a SparkClientException carrying the body text and status code.
 * login4Cookie writes the received cookie into the returned JSON rather than the cookie field, so
 * callers hand it back through setCookie.
 */
package cn.com.ixvolio.spark.client.sdk.data.handler;

import android.util.Log;

import cn.com.ixvolio.spark.client.sdk.data.httpclient.HttpClientFactory;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.ixvolio.json.JSONObject;

class SparkHandler {

	/**
	 * Each handler instance gets its own client from the factory when it is constructed.
	 */
	private HttpClient httpClient = HttpClientFactory.getNewHttpClient();
	/**
	 * Sent as the Cookie header on every get and post while non-null. Only setCookie changes it.
	 */
	private String cookie;
	public static final String METHOD_GET = "get";
	public static final String METHOD_POST = "post";

	public SparkHandler() {
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	private HttpResponse post(String url, Map<String, Object> rawParams)
			throws Exception {
		HttpPost post = new HttpPost(url);
		// 增加 cookie 信息
		if (cookie != null) {
			post.setHeader("Cookie", cookie);
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Iterator<String> iterator = rawParams.keySet().iterator(); iterator
				.hasNext();) {

			String key = iterator.next();

			Object value = rawParams.get(key);
			// Integer and String values become one pair each. String[] and ArrayList values become
			// one pair per element under the same key. Any other type, including null, is skipped.
			if(value instanceof Integer){
				params.add(new BasicNameValuePair(key, value.toString()));
			}else if (value instanceof String) {
				params.add(new BasicNameValuePair(key, value.toString()));
			}else if(value instanceof String[]){
				String[] arr = (String[]) value;
				for (String str : arr) {
					params.add(new BasicNameValuePair(key, str));
				}
			}else if(value instanceof ArrayList){
				ArrayList<String> list = (ArrayList<String>) value;
				for (String str : list) {
					params.add(new BasicNameValuePair(key, str));
				}
			}

		}

		// This pair is added after the caller's fields, so a map that already holds clientType
		// produces two pairs with that name.
		params.add(new BasicNameValuePair("clientType", "app"));
		post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		HttpResponse httpResponse = httpClient.execute(post);
		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new SparkClientException(EntityUtils.toString(
					httpResponse.getEntity(), "UTF-8"), httpResponse
					.getStatusLine().getStatusCode());
		}
		return httpResponse;
	}

	private HttpResponse get(String url, Map<String, Object> rawParams)
			throws IOException, SparkClientException {
		// Values are URL-encoded (UTF-8); a null value is written as "null".
		String paramStr = "";
		Iterator<Entry<String, Object>> it = rawParams.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Object> entry = it.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			// Only values are encoded, not keys; e.g. state "a b" adds "&state=a+b".
			paramStr += "&" + key + "=" + URLEncoder.encode(String.valueOf(val), HTTP.UTF_8);
		}
		paramStr += "&clientType=app";

		// The first "&" becomes "?" only when the URL has no query yet: "/challengecode" gives
		// "/challengecode?clientType=app", while "/jcaptcha?reg=1" gives
		// "/jcaptcha?reg=1&clientType=app".
		if (!paramStr.equals("") && url.indexOf("?") == -1) {
			paramStr = paramStr.replaceFirst("&", "?");
		}
		HttpGet get = new HttpGet(url + paramStr);
		
		// 增加 cookie 信息
		if (cookie != null) {
			get.setHeader("Cookie", cookie);
		}
		HttpResponse httpResponse = httpClient.execute(get);
		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			Log.e("httpResponse",
					"" + httpResponse.getStatusLine().getStatusCode());
			throw new SparkClientException(EntityUtils.toString(
					httpResponse.getEntity(), "UTF-8"), httpResponse
					.getStatusLine().getStatusCode());
		}
		return httpResponse;
	}

	protected byte[] request4Binary(String url, Map<String, Object> params,
			String httpMethod) throws Exception {

		// Any method string other than METHOD_POST, including null, is sent as GET.
		return METHOD_POST.equals(httpMethod) ? EntityUtils.toByteArray(post(
				url, params).getEntity()) : EntityUtils.toByteArray(get(url,
				params).getEntity());

	}

	protected String request4String(String url, Map<String, Object> params,
			String httpMethod) throws Exception {

		return METHOD_POST.equals(httpMethod) ? EntityUtils.toString(post(url,
				params).getEntity(), HTTP.UTF_8) : EntityUtils.toString(get(url,
				params).getEntity(), HTTP.UTF_8);

	}

	protected String login4Cookie(String url, Map<String, Object> params)
			throws Exception {

		HttpResponse httpResponse = post(url, params);
		Header[] setCookieHeaders = httpResponse.getHeaders("Set-Cookie");
		String cookie = "";
		// Each Set-Cookie header overwrites the previous value, so only the last one is kept. With
		// no such header, the cookie stays empty.
		if (setCookieHeaders.length > 0) {
			for (Header header : setCookieHeaders) {
				cookie = header.getValue();
			}
		}
		String result = EntityUtils.toString(httpResponse.getEntity(),
				HTTP.UTF_8);

		JSONObject jsonObject = new JSONObject(result);
		// When ret is -1 the body is returned unchanged. Otherwise the cookie is put into data and
		// the JSON is re-serialised.
		if (jsonObject.getInt("ret") != -1) {
			JSONObject data = jsonObject.getJSONObject("data");
			data.put("cookie", cookie);
			jsonObject.put("data", data);
			result = jsonObject.toString();
		}

		return result;

	}

}
