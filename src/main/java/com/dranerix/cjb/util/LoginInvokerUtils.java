/*
 * Singleton that reports whether AppUserData holds a user, leaving the check entirely to
 * AppUserData.
 */
package com.dranerix.cjb.util;

import android.content.Context;

import com.dranerix.cjb.db.AppUserData;

/**
 * 登录拦截：isExit() 为 true 表示已有用户登录
 */
public class LoginInvokerUtils {

    private static LoginInvokerUtils loginInvokerUtils;

    private Context context;

    private LoginInvokerUtils() {
    }

    public static synchronized LoginInvokerUtils getInstance(Context context) {
        if (loginInvokerUtils == null) {
            loginInvokerUtils = new LoginInvokerUtils();
        }
        // Replaced on every call, so isExit uses the context from the most recent getInstance.
        loginInvokerUtils.context = context;
        return loginInvokerUtils;
    }

    public boolean isExit() {
        return AppUserData.getInstance(context).get() != null;
    }
}
