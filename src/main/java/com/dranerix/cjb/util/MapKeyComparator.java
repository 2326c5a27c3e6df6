package com.dranerix.cjb.util;

import java.util.Comparator;

/**
 * 按key升序排列（CommonUtil.sortMapByKey 用）
 */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
