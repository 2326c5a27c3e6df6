package cn.com.ixvolio.jcee.common.base.http;

import java.util.Map;

/**
 * A POST to url; the parameters become the form fields (or a byte[] the body).
 */
public class XHttpRequestPost extends XHttpRequest {

    public XHttpRequestPost(String url) {
        super(url);
        this.method = POST;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void add(String key, Object value) {
        parameters.put(key, value);
    }

    @Override
    public void setParameters(Map<String, Object> parameters) {
        this.parameters.putAll(parameters);
    }
}
