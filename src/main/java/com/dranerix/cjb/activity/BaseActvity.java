/*
 * Base activity whose root-view step only checks for a login and opens the login interceptor
 * screen when there is none.
 */
package com.dranerix.cjb.activity;

import android.content.Intent;

import com.dranerix.cjb.interceptor.BaseLoginInterceptorActivity;
import com.dranerix.cjb.util.LoginInvokerUtils;

import org.kymjs.kjframe.KJActivity;

/**
 *
 *Activity基类
 */
public class BaseActvity extends KJActivity {

    @Override
    public void setRootView() {
        // No layout is set in either case; with no login, isExits has already started the login
        // screen.
        if (!isExits()) {
            return;
        }
    }

    /**
     * 判断是否存在登录
     *
     * @return boolean
     */
    public boolean isExits() {
        boolean isExit = LoginInvokerUtils.getInstance(this).isExit();
        if (!isExit) {
            startActivity(new Intent(this, BaseLoginInterceptorActivity.class));

        }

        return isExit;
    }


}
