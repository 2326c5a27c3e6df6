/*
 * Holds four string keys: init, data, key and value.
 */
package com.dranerix.cjb.util;

public class Constants {
    public static final String init = "init";
    public static final String data = "data";
    public static final String key = "key";
    public static final String value = "value";

}
