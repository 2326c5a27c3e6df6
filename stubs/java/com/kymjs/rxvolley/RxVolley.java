/*
 * Stand-in for RxVolley (com.kymjs.rxvolley, served by no registry): JSON posts and form posts,
 * multipart when files are put, sent through the KJFrame stand-in's real HTTP (off the main thread,
 * callback on the main thread, no reply cache).
 */
package com.kymjs.rxvolley;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RxVolley {

    public static void jsonPost(String url, HttpParams params, HttpCallback callback) {
        String json = params.getJsonParams();
        KJHttp.send(url, params.getHeaders(), "application/json; charset=UTF-8",
                (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8), wrap(callback));
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String type;
        try {
            if (params.getFiles().isEmpty()) {
                type = "application/x-www-form-urlencoded; charset=UTF-8";
                for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                    if (body.size() > 0) body.write('&');
                    body.write((URLEncoder.encode(e.getKey(), "UTF-8") + "="
                            + URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).getBytes("UTF-8"));
                }
            } else {
                String boundary = "----rxvolley" + System.nanoTime();
                type = "multipart/form-data; boundary=" + boundary;
                for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, File> f : params.getFiles().entrySet()) {
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                            + "\"; filename=\"" + f.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(f.getValue());
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
                    in.close();
                    body.write("\r\n".getBytes("UTF-8"));
                }
                body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
        } catch (Exception e) {
            KJHttp.fail(wrap(callback), e);
            return;
        }
        KJHttp.send(url, params.getHeaders(), type, body.toByteArray(), wrap(callback));
    }

    /**
     * Only onSuccess(String) and onFailure(int, String) are forwarded, so the library's other
     * callback steps, such as onPreStart and onFinish, never run here.
     */
    private static HttpCallBack wrap(final HttpCallback callback) {
        return new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                callback.onFailure(errorNo, strMsg);
            }
        };
    }
}
