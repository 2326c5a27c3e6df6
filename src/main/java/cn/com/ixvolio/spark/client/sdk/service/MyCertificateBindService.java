/*
 * Binds a certificate to the account. bind stores the signature, certificate value, private keys
 * and alias, then calls doQuery. processInfo builds a MyCertificateHandler from the portal
 * protocol and current token, gives it the cookie, and sends the four values.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyCertificateHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyCertificateBindService extends BaseService {
    private String signature;
    private String certValue;
    private String privateKeys;
    private String alias;
    private String cookie;

    public MyCertificateBindService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    /**
     * Optional, but it must be called before bind, because bind starts the query at once. The
     * value is kept for later binds on this instance; if it is never set, null is passed on.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void bind(String signature, String certValue, String privateKeys, String alias) {
        this.signature = signature;
        this.certValue = certValue;
        this.privateKeys = privateKeys;
        this.alias = alias;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyCertificateHandler certificateHandler = new MyCertificateHandler(Constants.getPortalProtocol(), this.getToken());
        // The cookie goes to the handler before the bind request is made, so the request carries
        // it.
        certificateHandler.setCookie(this.cookie);
        return certificateHandler.getBindResponse(this.signature, this.certValue, this.privateKeys, this.alias);
    }
}
