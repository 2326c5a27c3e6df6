/*
 * Fetches renewal information for a certificate. The certificate can come from setCert or from
 * getRenewInfo, which overwrites it and calls doQuery. processInfo rejects a null certificate, and
 * otherwise asks a MyCertificateHandler built from the portal protocol and current token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyCertificateHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;

public class MyGetRenewInfoService extends BaseService {
    private String cert;

    /**
     * Has no effect on a getRenewInfo call, since that method replaces the value before the query.
     */
    public void setCert(String cert) {
        this.cert = cert;
    }

    public MyGetRenewInfoService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getRenewInfo(String cert) {
        // A null argument here reaches processInfo, which throws "cert is null" instead of sending
        // a request.
        this.cert = cert;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        if (this.cert == null) {
            throw new SparkClientException("cert is null");
        } else {
            MyCertificateHandler certificateHandler = new MyCertificateHandler(Constants.getPortalProtocol(), this.getToken());
            return certificateHandler.getRenewInfoResponse(this.cert);
        }
    }
}
