/*
 * Orders keys by String.compareTo, which is UTF-16 code unit order; a null key throws
 * NullPointerException.
 */
package com.dranerix.cjb.util;

import java.util.Comparator;

/**
 * 按key升序排列（CommonUtil.sortMapByKey 用）
 */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String key1, String key2) {
        return key1.compareTo(key2);
    }
}
