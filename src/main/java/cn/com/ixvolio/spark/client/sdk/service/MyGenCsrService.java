/*
 * Requests a CSR from a caller-given URL for a given openid. getCsr stores both and calls doQuery.
 * processInfo builds a CertificateHandler on that URL rather than on the portal protocol, and uses
 * no token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.data.handler.CertificateHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

public class MyGenCsrService extends BaseService {
    private String url;
    private String openid;

    public MyGenCsrService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getCsr(String url, String openid) {
        this.url = url;
        this.openid = openid;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        // Checked in order, url first, so when both are null the exception names url; nothing is
        // sent on either failure.
        if (this.url == null) {
            throw new SparkClientException("url is null");
        } else if (this.openid == null) {
            throw new SparkClientException("openid is null");
        } else {
            // The handler is built fresh on every run from the URL of the latest getCsr call.
            CertificateHandler certificateHandler = new CertificateHandler(this.url);
            return certificateHandler.getMyGencsr(this.openid);
        }
    }
}
