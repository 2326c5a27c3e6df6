package cn.com.ixvolio.spark.client.sdk.data.httpclient;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A new HTTP client for each handler, with its own cookie store. It follows GET redirects and
 * trusts the certificates of the platform's trust store.
 */
public class HttpClientFactory {
	public static HttpClient getNewHttpClient() {
		return new DefaultHttpClient();
	}
}
