/*
 * Holds what is common to one outgoing HTTP request: URL, method name, parameter map and a
 * data-type code that XHttpClient reads. Subclasses supply how the URL is built and how parameters
 * are added.
 */
package cn.com.ixvolio.jcee.common.base.http;

import java.util.HashMap;
import java.util.Map;

public abstract class XHttpRequest {
    /**
     * execute compares getMethod against POST with equals.
     */
    public final static String GET = "get";
    public final static String POST = "post";

    public final static int BINARY = 0;
    public final static int STRING = 1;

    /**
     * Never assigned here, so getMethod returns null unless a subclass sets it.
     */
    protected String method;
    /**
     * STRING unless changed. XHttpClient.post(XHttpRequestPost) uses this value to choose how the
     * reply body is read.
     */
    private int requestDataType = STRING;
    protected String url;
    protected Map parameters;

    @SuppressWarnings("unused")
    private XHttpRequest() {
    }

    public XHttpRequest(String url) {
        this.url = url;
        // Starts as an empty map, so getParameters is non-null right after construction.
        this.parameters = new HashMap();
    }

    public Map getParameters() {
        return this.parameters;
    }

    public String getMethod() {
        return this.method;
    }

    public int getRequestDataType() {
        return requestDataType;
    }

    public void setRequestDataType(int requestDataType) {
        this.requestDataType = requestDataType;
    }

    public abstract String getUrl();

    public abstract void add(String key, Object value);

    public abstract void setParameters(Map<String, Object> parameters);
}
