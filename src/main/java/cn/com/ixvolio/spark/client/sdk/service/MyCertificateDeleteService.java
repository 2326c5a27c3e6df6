/*
 * Deletes a certificate. deleteCertificate stores the attr value and calls doQuery. processInfo
 * sends attr together with the separately set encCertSn to a MyCertificateHandler built from the
 * portal protocol and current token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import android.util.Log;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyCertificateHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyCertificateDeleteService extends BaseService {
    private String attr;
    private String encCertSn;

    public MyCertificateDeleteService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    /**
     * Must be set before deleteCertificate, which starts the query at once; if it is never set,
     * null is sent.
     */
    public void setEncCertSn(String encCertSn) {
        this.encCertSn = encCertSn;
    }

    public void deleteCertificate(String attr) {
        this.attr = attr;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyCertificateHandler certificateHandler = new MyCertificateHandler(Constants.getPortalProtocol(), this.getToken());
        // Logs attr at debug level under the handler's tag before the request.
        Log.d("MyCertificateHandler", "MyCertificateHandler--->" + this.attr);
        return certificateHandler.getMyCertificateDeleteResponse(this.attr, this.encCertSn);
    }
}
