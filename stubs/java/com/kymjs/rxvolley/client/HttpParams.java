/* Stand-in for RxVolley's HttpParams (com.kymjs.rxvolley.client): headers, form fields, files or a JSON body. */
package com.kymjs.rxvolley.client;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private String jsonParams;

    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, File file) {
        files.put(key, file);
    }

    public void putJsonParams(String json) {
        jsonParams = json;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getUrlParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public String getJsonParams() {
        return jsonParams;
    }
}
