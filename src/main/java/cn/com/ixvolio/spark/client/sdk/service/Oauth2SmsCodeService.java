/*
 * sendSmsCode keeps the cellphone and starts the background query; processInfo passes it to the
 * shared OAuth2 handler, and the reply, or the failure, reaches the listener on the main thread.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.Oauth2Handler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Asks the OAuth2 server to send a login code to a cellphone.
 */
public class Oauth2SmsCodeService extends BaseService {
    private String cellphone;

    public Oauth2SmsCodeService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void sendSmsCode(String cellphone) {
        this.cellphone = cellphone;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        // getInstance is the same handler the captcha service uses, not the third-party one.
        Oauth2Handler oauth2Handler = Oauth2Handler.getInstance(Constants.getOauthProtocol());
        return oauth2Handler.getOauth2SmsCodeResponse(this.cellphone);
    }
}
