package cn.com.ixvolio.spark.client.sdk.data.httpclient;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A new HTTP client for each handler, with its own cookie store; it follows GET redirects. https
 * goes through the platform's default TLS sockets (its trust store), checked against the host
 * name, since the platform's legacy Apache SSLSocketFactory does not fit HttpClient 4.5.
 */
public class HttpClientFactory {
	public static HttpClient getNewHttpClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", 443, new TlsSocketFactory()));
		return client;
	}

	private static class TlsSocketFactory implements SchemeLayeredSocketFactory {
		@Override
		public Socket createSocket(HttpParams params) throws IOException {
			return SSLSocketFactory.getDefault().createSocket();
		}

		@Override
		public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local, HttpParams params)
				throws IOException {
			SSLSocket ssl = (SSLSocket) (socket != null ? socket : createSocket(params));
			if (local != null) {
				ssl.bind(local);
			}
			ssl.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
			ssl.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
			return verified(ssl, remote.getHostName());
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params) throws IOException {
			return verified((SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true), target);
		}

		private static Socket verified(SSLSocket ssl, String host) throws IOException {
			ssl.startHandshake();
			if (!new DefaultHostnameVerifier().verify(host, ssl.getSession())) {
				ssl.close();
				throw new SSLPeerUnverifiedException("certificate does not match " + host);
			}
			return ssl;
		}

		@Override
		public boolean isSecure(Socket socket) {
			return true;
		}
	}
}
