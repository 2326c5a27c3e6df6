package com.dranerix.cjb.util;

/**
 * 错误管理类
 */

public class Error {
    // 网络链接异常
    public static final String NoInternet = "网络请求超时，请重试";


    /**
     * @param content
     * @return String
     * @Title: showMsg
     * @Description: 查询参数校验返回结果方法
     */
    public static String showMsg(String content) {
        return "亲，" + content;
    }
}
