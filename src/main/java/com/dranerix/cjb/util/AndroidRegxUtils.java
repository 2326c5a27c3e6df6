/*
 * Tests strings against one compiled mobile-number pattern.
 */
package com.dranerix.cjb.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class AndroidRegxUtils {

    /** 手机号码：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String mobile) {
        // Null gives false; matches() requires the whole string to fit.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
