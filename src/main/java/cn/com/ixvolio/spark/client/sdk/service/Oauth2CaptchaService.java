package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.Oauth2Handler;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

/**
 * Loads the login captcha image. It uses the shared OAuth2 handler, so the captcha belongs to the
 * session that the account login then uses.
 */
public class Oauth2CaptchaService extends BaseService {
    public Oauth2CaptchaService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getCaptcha() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        Oauth2Handler oauth2Handler = Oauth2Handler.getInstance(Constants.getOauthProtocol());
        return oauth2Handler.getOauth2CaptchaResponse(false);
    }
}
