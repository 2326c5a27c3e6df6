/*
 * Creates a cancellable HUD with a loading label but does not show it; the caller calls show() to
 * display it.
 */
package com.dranerix.cjb.util;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 加载提示框
 */
public class ProgressUtils {

    public static KProgressHUD init(Context context) {
        return KProgressHUD.create(context)
                .setLabel("加载中...")
                .setCancellable(true);
    }
}
