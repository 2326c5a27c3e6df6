/*
 * Sends HTTP GET and POST requests through Apache HttpClient and wraps each outcome in an
 * XHttpResponse. That response holds the status and, only on status 200, the body as a string or
 * as bytes. execute dispatches on the request's method string to post or get, and all post
 * overloads go through doPost, which builds a form or byte-array body. jsonPost sends a JSON
 * string body instead. doPost, get and doGet each take a client from
 * XHttpClientManager.getDefaultHttpClient, while jsonPost uses the httpClient field, filling it on
 * first use. Any exception during a call is rethrown as HttpException carrying the cause.
 */
package cn.com.ixvolio.jcee.common.base.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 广义 Http 请求客户端
 *
 */
public class XHttpClient {
    /**
     * Read only by jsonPost. It stays null after the no-arg constructor until jsonPost picks a
     * client from the URL, and that client is then reused by later jsonPost calls on this
     * instance.
     */
    HttpClient httpClient = null;

    public XHttpClient() {
    }

    public XHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Only the exact lowercase string "post" goes to post. Every other method value is sent as a
     * GET, and the request must then be an XHttpRequestGet or the cast throws ClassCastException.
     */
    public XHttpResponse execute(XHttpRequest request) throws HttpException {
        if (request.getMethod().equals(XHttpRequest.POST)) {
            return post((XHttpRequestPost) request);
        } else {
            return get((XHttpRequestGet) request);
        }
    }

    /**
     * Post请求, String 参数作为表单字段, byte[] 参数作为请求体
     *
     * @param url
     * @param parameters Map<String,Object>
     */
    private XHttpResponse doPost(String url, Map parameters, int responseDataType) throws HttpException {
        HttpClient httpClient = XHttpClientManager.getDefaultHttpClient();
        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded" + ";charset=UTF-8");
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            Map<String, Object> paraMap = parameters;
            // A null value becomes an empty form field and a String value becomes a form field. A
            // byte[] value becomes the raw body, so with several byte[] values the last one in map
            // iteration order wins. Values of any other type are dropped.
            for (String key : paraMap.keySet()) {
                Object value = paraMap.get(key);
                if (value == null) {
                    params.add(new BasicNameValuePair(key, ""));
                    continue;
                }
                if (value instanceof String) {
                    params.add(new BasicNameValuePair(key, (String) value));
                } else if (value instanceof byte[]) {
                    ByteArrayEntity reqEntity = new ByteArrayEntity((byte[]) value);
                    httpPost.setEntity(reqEntity);
                }
            }
            // This runs after the loop, so when the map holds any String or null value, the form
            // entity replaces a byte[] body set above. For example, {a:"1", b:bytes} sends only
            // a=1.
            if (params.size() >= 1) {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                httpPost.setEntity(entity);
            }

            // 发送请求并获取服务器响应状态
            HttpResponse httpResponse = null;
            httpResponse = httpClient.execute(httpPost);
            int status = httpResponse.getStatusLine().getStatusCode();
            XHttpResponse response = new XHttpResponse(status);
            // Only a 200 status reads the body; other statuses return a response carrying just the
            // error code. A responseDataType other than BINARY or STRING leaves both body fields
            // null.
            if (status == HttpStatus.SC_OK) {
                //  响应数据放在response 对象中
                HttpEntity responseEntity = httpResponse.getEntity();
                if (responseDataType == XHttpRequest.BINARY) {
                    response.setBinaryResponse(EntityUtils.toByteArray(responseEntity));
                } else if (responseDataType == XHttpRequest.STRING) {
                    response.setResponse(EntityUtils.toString(responseEntity));
                }
            }
            return response;
        } catch (Exception e) {
            throw new HttpException("Http 请求异常：" + e.getMessage(), e);
        }
    }

    /**
     * 以 JSON 请求体发送 Post 请求
     *
     * @param url
     * @param jsonParam String
     */
    public XHttpResponse jsonPost(String url, String jsonParam) throws HttpException {
        if (httpClient == null) {
            URLParser parser = new URLParser(url);
            int port = parser.getPort();
            // The scheme is compared ignoring case, so "HTTPS" also gets the SSL client built for
            // the parsed port.
            if (parser.getScheme().equalsIgnoreCase("https")) {
                httpClient = XHttpClientManager.getSSLHttpClient(port);
            } else {
                httpClient = XHttpClientManager.getDefaultHttpClient();
            }
        }

        httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        HttpPost httpPost = new HttpPost(url);

        try {
            // 请求传递数据
            StringEntity entity = new StringEntity(jsonParam, "utf-8");
            entity.setContentEncoding("UTF-8");
            entity.setContentType("application/json");
            httpPost.setEntity(entity);

            HttpResponse httpResponse = null;
            // 发送请求
            httpResponse = httpClient.execute(httpPost);
            // 获取服务器响应状态
            int status = httpResponse.getStatusLine().getStatusCode();
            XHttpResponse response = new XHttpResponse(status);
            if (status == HttpStatus.SC_OK) {
                //  响应数据放在response 对象中
                HttpEntity responseEntity = httpResponse.getEntity();
                response.setResponse(EntityUtils.toString(responseEntity));
            }
            return response;
        } catch (Exception e) {
            throw new HttpException("Http 请求异常：" + e.getMessage(), e);
        }
    }

    /**
     * 发送一个post 交易请求
     */
    public XHttpResponse post(String url, Map parameters) throws HttpException {
        return doPost(url, parameters, XHttpRequest.STRING);
    }

    public XHttpResponse post(String url, Map parameters, int responseDataType) throws HttpException {
        return doPost(url, parameters, responseDataType);
    }

    /**
     * The request's requestDataType is passed as doPost's responseDataType, so its BINARY or
     * STRING value decides how the reply body is read.
     */
    public XHttpResponse post(XHttpRequestPost postRequest) throws HttpException {
        return doPost(postRequest.getUrl(), postRequest.getParameters(), postRequest.getRequestDataType());
    }

    /**
     * Sends the URL exactly as getRequest.getUrl returns it; no parameters are added here.
     */
    public XHttpResponse get(XHttpRequestGet getRequest) throws HttpException {
        HttpClient httpClient = XHttpClientManager.getDefaultHttpClient();
        HttpGet httpGet = new HttpGet(getRequest.getUrl());

        try {
            // 发送请求
            HttpResponse httpResponse = null;
            httpResponse = httpClient.execute(httpGet);

            // 获取服务器响应状态
            int status = httpResponse.getStatusLine().getStatusCode();
            XHttpResponse response = new XHttpResponse(status);
            if (status == HttpStatus.SC_OK) {
                //  响应数据放在response 对象中
                HttpEntity responseEntity = httpResponse.getEntity();
                response.setResponse(EntityUtils.toString(responseEntity));
            }
            return response;
        } catch (Exception e) {
            throw new HttpException("Http 请求异常：" + e.getMessage(), e);
        }
    }

    public XHttpResponse get(String url, Map parameters) throws HttpException {
        return doGet(url, parameters);
    }

    /**
     * The parameters go through an XHttpRequestGet, and its getUrl gives the URL that is sent. The
     * default client from the manager is used, not the field.
     */
    private XHttpResponse doGet(String url, Map parameters) throws HttpException {
        HttpClient httpClient = XHttpClientManager.getDefaultHttpClient();
        XHttpRequestGet requestGet = new XHttpRequestGet(url);
        requestGet.setParameters(parameters);
        HttpGet httpGet = new HttpGet(requestGet.getUrl());

        try {
            // 发送请求
            HttpResponse httpResponse = null;
            httpResponse = httpClient.execute(httpGet);

            // 获取服务器响应状态
            int status = httpResponse.getStatusLine().getStatusCode();
            XHttpResponse response = new XHttpResponse(status);
            if (status == HttpStatus.SC_OK) {
                //  响应数据放在response 对象中
                HttpEntity responseEntity = httpResponse.getEntity();
                response.setResponse(EntityUtils.toString(responseEntity));
            }
            return response;
        } catch (Exception e) {
            throw new HttpException("Http 请求异常：" + e.getMessage(), e);
        }
    }

}
