/*
 * Relates a certificate to the account. alias, openid, encCert and the renew flag come from
 * setters, and relateCertificate stores the certificate and calls doQuery. processInfo passes all
 * five values to a MyCertificateHandler built from the portal protocol and current token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyCertificateHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyCertificateRelationService extends BaseService {
    private String cert;
    private String alias;
    private String openid;
    /**
     * false unless setRenew is called; like the other setter values it stays on the instance for
     * later requests.
     */
    private boolean renew = false;
    private String encCert;

    public MyCertificateRelationService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRenew(boolean renew) {
        this.renew = renew;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    /**
     * The setters have to run before this, since doQuery starts the request immediately; unset
     * values go out as null.
     */
    public void relateCertificate(String cert) {
        this.cert = cert;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyCertificateHandler certificateHandler = new MyCertificateHandler(Constants.getPortalProtocol(), this.getToken());
        return certificateHandler.getMyCertificateRelationResponse(this.renew, this.cert, this.alias, this.openid, this.encCert);
    }
}
