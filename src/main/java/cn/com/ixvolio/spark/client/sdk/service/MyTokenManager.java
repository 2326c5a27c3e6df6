/*
 * Keeps the access token in the SDK preferences under the key oauth_token; BaseService.getToken
 * reads it back, null when none is stored.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.util.SharedPreferencesUtil;

public class MyTokenManager {

    public static void putMyToken(String token) {
        SharedPreferencesUtil.putValue("oauth_token", token);
    }

    public static String getMyToken() {
        return SharedPreferencesUtil.getValue("oauth_token");
    }

    public static void clearMyToken() {
        SharedPreferencesUtil.clearValue("oauth_token");
    }
}
