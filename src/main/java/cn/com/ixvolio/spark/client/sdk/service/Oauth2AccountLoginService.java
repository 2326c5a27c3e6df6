/*
 * tokenLogin stores its arguments and starts BaseService's worker; processInfo logs in, stores the
 * session cookie, asks for an authorisation code and, for the platform's own login, saves the
 * exchanged token through MyTokenManager. The wrapping listener then maps the authorize reply to
 * one of three callbacks, and any failure, a non-zero ret included, goes to onException.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import android.content.Context;

import cn.com.ixvolio.spark.client.sdk.constant.Constants;
import cn.com.ixvolio.spark.client.sdk.data.handler.Oauth2Handler;
import cn.com.ixvolio.spark.client.sdk.data.response.Oauth2AuthorizeResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Oauth2LoginResponse;
import cn.com.ixvolio.spark.client.sdk.data.response.Response;
import cn.com.ixvolio.spark.client.sdk.exception.SparkClientException;
import cn.com.ixvolio.spark.client.sdk.util.RandomValueStringGenerator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Account login followed by the OAuth2 code grant for a client: logs in (keeping the session
 * cookie), asks for an authorisation code, and for the platform's own login (third == false)
 * exchanges it for the access token that the "my" services send.
 */
public class Oauth2AccountLoginService extends BaseService {
    /**
     * Fixed at construction; picks the handler, the cookie slot and whether the token exchange
     * runs.
     */
    private final boolean third;
    private String username;
    private String password;
    private String appId;

    public Oauth2AccountLoginService(Context context, final OnAuthorizationListener listener, final boolean third) {
        this.third = third;
        // The caller's listener is wrapped, turning the authorize reply from processInfo into one
        // of its three outcome callbacks.
        this.setListener(new OnDataListener<Oauth2AuthorizeResponse>() {
            @Override
            public void onData(Oauth2AuthorizeResponse response) {
                if (response.getCode() == null) {
                    listener.onUnAuthorization();
                } else if (third) {
                    listener.onAuthorizationCode(response.getCode());
                } else {
                    listener.onAuthorizationSpark();
                }
            }

            @Override
            public void onException(SparkClientException e) {
                listener.onException(e);
            }
        });
    }

    public void tokenLogin(String username, String password, String appId) {
        this.username = username;
        this.password = password;
        this.appId = appId;
        this.doQuery();
    }

    @Override
    protected Response processInfo() throws Exception {
        // the captcha was fetched through the shared handler, so the login runs in its session
        Oauth2Handler handler = third ? Oauth2Handler.getThirdInstance(Constants.getOauthProtocol())
                : Oauth2Handler.getInstance(Constants.getOauthProtocol());
        Oauth2LoginResponse login = (Oauth2LoginResponse) handler.getAccountLoginResponse(username, password, null, null);
        // A rejected login stops here, before any cookie is stored, and its message reaches
        // onException.
        if (login.getRet() != 0) {
            throw new SparkClientException(login.getMessage());
        }
        if (third) {
            MyCookieManager.putThirdCookie(login.getCookie());
        } else {
            MyCookieManager.putCookie(login.getCookie());
        }
        // The handler carries the session cookie from here on, so the authorize request that
        // follows runs in the logged-in session.
        handler.setCookie(login.getCookie());

        String redirectUri = Constants.getOauth2DefaultUrl();
        Oauth2AuthorizeResponse authorize = handler.getOauth2AuthorizeResponse(appId, redirectUri,
                new RandomValueStringGenerator(8).generate());
        if (authorize.getRet() != 0) {
            throw new SparkClientException(authorize.getMessage());
        }
        // A missing code is not an error: the token step is skipped and the wrapper calls
        // onUnAuthorization.
        if (!third && authorize.getCode() != null) {
            Map<String, String> tokenParams = new HashMap<String, String>();
            tokenParams.put("grant_type", "authorization_code");
            tokenParams.put("code", authorize.getCode());
            tokenParams.put("redirect_uri", redirectUri);
            tokenParams.put("client_id", appId);
            // The token reply is parsed as raw JSON; a reply without access_token throws
            // JSONException, which BaseService wraps, so no token is stored.
            JSONObject token = new JSONObject(handler.getAccessToken(tokenParams));
            MyTokenManager.putMyToken(token.getString("access_token"));
        }
        return authorize;
    }
}
