/*
 * Reports whether the user is logged in, using the stored OAuth cookie. getMyLoginStatus calls
 * doQuery. processInfo returns a local status-0 response when no cookie is stored. Otherwise it
 * asks the shared Oauth2Handler, and on status 0 it clears both the cookie and the token.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.Oauth2Handler;
import cn.com.ixvolio.spark.client.sdk.data.response.MyLoginStatusResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;

public class MyLoginStatusService extends BaseService {
    public MyLoginStatusService(OnDataListener dataListener) {
        this.setListener(dataListener);
    }

    public void getMyLoginStatus() {
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        Oauth2Handler oauth2Handler = Oauth2Handler.getInstance(Constants.getOauthProtocol());
        MyLoginStatusResponse response;
        // With no cookie, the response is built locally from JSON with status 0, so no request is
        // made and callers see the same status as a server-reported 0.
        if (MyCookieManager.getCookie() == null) {
            response = new MyLoginStatusResponse("{\"ret\":0,\"status\":0}");
        } else {
            response = oauth2Handler.getMyLoginStatusResponse(MyCookieManager.getCookie());
            // Status 0 clears the oauth_cookie and the stored token, so the next check takes the
            // local branch.
            if (response.getStatus().intValue() == 0) {
                MyCookieManager.clearCookie();
                MyTokenManager.clearMyToken();
            }
        }

        return response;
    }
}
