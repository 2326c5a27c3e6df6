/* Stand-in for KJFrame's HttpParams (org.kymjs.kjframe.http): headers and form or JSON body. */
package org.kymjs.kjframe.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds headers and form fields in insertion order, plus one JSON body string.
 */
public class HttpParams {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String jsonParams;

    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }

    public void put(String key, String value) {
        params.put(key, value);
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

    public String getJsonParams() {
        return jsonParams;
    }
}
