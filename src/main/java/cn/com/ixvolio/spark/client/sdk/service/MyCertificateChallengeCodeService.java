/*
 * Requests a certificate challenge code. getChallengeCode only calls doQuery, and processInfo asks
 * a MyCertificateHandler built from the portal protocol and current token for the challenge-code
 * Response.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.MyCertificateHandler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyCertificateChallengeCodeService extends BaseService {
    public MyCertificateChallengeCodeService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getChallengeCode() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        MyCertificateHandler certificateHandler = new MyCertificateHandler(Constants.getPortalProtocol(), this.getToken());
        return certificateHandler.getChallengeCodeResponse();
    }
}
