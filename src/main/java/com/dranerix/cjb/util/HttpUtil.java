/*
 * Lazily created singleton that builds request parameters and sends them: form and JSON posts go
 * through one shared KJHttp instance, and RxVolley posts through static RxVolley calls. Objects
 * become JSON text or string fields via fastjson, and RequestData turns a code, msg and data reply
 * into a map with data parsed into a given class.
 */
package com.dranerix.cjb.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: HttpUtil
 * @Description: 网络请求工具类（KJFrame 与 RxVolley 两种形式）
 */
public class HttpUtil {

    private static HttpUtil instance;
    private final KJHttp kjHttp = new KJHttp();

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * 表单参数
     */
    public HttpParams headerMap(Map<String, Object> map) {
        HttpParams params = new HttpParams();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each value goes through String.valueOf, so a null value is sent as the text "null".
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    public void post(String url, HttpParams params, HttpCallBack callBack) {
        kjHttp.post(url, params, callBack);
    }

    /**
     * JSON 参数
     */
    public HttpParams jsonHeader(Object obj) {
        HttpParams params = new HttpParams();
        params.putHeaders("Content-Type", "application/json;charset=UTF-8");
        // A null object becomes the body "{}"; otherwise fastjson serializes it.
        params.putJsonParams(obj == null ? "{}" : JSON.toJSONString(obj));
        return params;
    }

    public void jsonPost(String url, HttpParams params, HttpCallBack callBack) {
        kjHttp.jsonPost(url, params, callBack);
    }

    /**
     * 解析返回数据 mode: "array" 或 "object"
     */
    public static <T> Map<String, Object> RequestData(String json, Class<T> cls, String mode) {
        JSONObject object = JSON.parseObject(json);
        Map<String, Object> map = new HashMap<String, Object>();
        // getInteger gives null, not 0, when code is absent.
        map.put("code", object.getInteger("code"));
        map.put("msg", object.getString("msg"));
        // Any mode other than exactly "array", including null, parses data as a single object;
        // getString returns the data member's JSON text for reparsing.
        if ("array".equals(mode)) {
            map.put("data", JSON.parseArray(object.getString("data"), cls));
        } else {
            map.put("data", JSON.parseObject(object.getString("data"), cls));
        }
        return map;
    }

    public com.kymjs.rxvolley.client.HttpParams rxVolleyJsonHeader(Object obj) {
        com.kymjs.rxvolley.client.HttpParams params = new com.kymjs.rxvolley.client.HttpParams();
        // Unlike jsonHeader, there is no "{}" substitution for a null object.
        params.putJsonParams(JSON.toJSONString(obj));
        return params;
    }

    public static void rxVolleyJsonPost(String url, com.kymjs.rxvolley.client.HttpParams params, HttpCallback callback) {
        RxVolley.jsonPost(url, params, callback);
    }

    /**
     * 表单参数，有图片时调用方再放入文件 (img01...)
     */
    public com.kymjs.rxvolley.client.HttpParams rxVolleyJsonFileHeader(Object obj, boolean hasFile) {
        com.kymjs.rxvolley.client.HttpParams params = new com.kymjs.rxvolley.client.HttpParams();
        // obj must serialize to a JSON object, such as a bean or map; anything else fails this
        // cast.
        JSONObject fields = (JSONObject) JSON.toJSON(obj);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            // Null fields are left out instead of being sent as "null", unlike headerMap.
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    public static void rxVolleyPost(String url, com.kymjs.rxvolley.client.HttpParams params, HttpCallback callback) {
        RxVolley.post(url, params, callback);
    }
}
