/*
 * Stand-in for KJFrame's KJHttp (org.kymjs.kjframe): real HTTP requests (HttpURLConnection) off the
 * main thread, the callback on the main thread; no reply cache. The RxVolley stand-in sends through it.
 */
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KJHttp {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void post(String url, HttpParams params, HttpCallBack callback) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            send(url, params.getHeaders(), "application/x-www-form-urlencoded; charset=UTF-8",
                    form.toString().getBytes("UTF-8"), callback);
        } catch (Exception e) {
            fail(callback, e);
        }
    }

    public void jsonPost(String url, HttpParams params, HttpCallBack callback) {
        try {
            String json = params.getJsonParams();
            send(url, params.getHeaders(), "application/json; charset=UTF-8",
                    (json == null ? "{}" : json).getBytes("UTF-8"), callback);
        } catch (Exception e) {
            fail(callback, e);
        }
    }

    /** Posts the body to the url off the main thread; the reply text or the failure reaches the callback on the main thread. */
    public static void send(final String url, final Map<String, String> headers, final String contentType,
                            final byte[] body, final HttpCallBack callback) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    final int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[8192];
                    for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                    final String text = buf.toString("UTF-8");
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code >= 200 && code < 300) callback.onSuccess(text);
                            else callback.onFailure(code, text);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    public static void fail(final HttpCallBack callback, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(-1, String.valueOf(e.getMessage()));
            }
        });
    }
}
