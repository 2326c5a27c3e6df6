/*
 * Keeps login cookies in shared preferences under two keys, oauth_cookie and third_oauth_cookie,
 * through static methods only.
 */
package cn.com.ixvolio.spark.client.sdk.service;

import cn.com.ixvolio.spark.client.sdk.util.SharedPreferencesUtil;

public class MyCookieManager {

    public static void clearCookie() {
        // Removes only oauth_cookie; the third_oauth_cookie value written by putCookie stays.
        SharedPreferencesUtil.clearValue("oauth_cookie");
    }

    public static void putCookie(String cookie) {
        // Writes one value to both keys; putThirdCookie can later replace the second one alone.
        SharedPreferencesUtil.putValue("oauth_cookie", cookie);
        SharedPreferencesUtil.putValue("third_oauth_cookie", cookie);
    }

    public static String getCookie() {
        return SharedPreferencesUtil.getValue("oauth_cookie");
    }

    public static void putThirdCookie(String thirdCookie) {
        SharedPreferencesUtil.putValue("third_oauth_cookie", thirdCookie);
    }

    public static String getThirdCookie() {
        return SharedPreferencesUtil.getValue("third_oauth_cookie");
    }

}
