/*
 * Static helpers for signing request parameters, checking digit strings, sorting maps by key,
 * taking a maximum of five values, and building HTML. getParam sorts keys through sortMapByKey,
 * joins them as key=value pairs, wraps the query in a fixed string on both sides, and writes the
 * MD5 hex digest back into the caller's map as "sign".
 */
package com.dranerix.cjb.util;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * @ClassName: CommonUtil
 * @Description: 常用的工具类
 */
public abstract class CommonUtil {

    /**
     * body参数加签名
     *
     * @param paramMap
     *            业务的表单和签名
     * @return Map<String,String>
     */
    public static Map<String, String> getParam(Map<String, String> paramMap) {

        // 第一步：把字典按Key的字母顺序排序
        String query = "";
        // Sorting first keeps the signature independent of the caller map's order; a null map
        // makes the loop below throw, since sortMapByKey returns null.
        Map<String, String> sortedMap = sortMapByKey(paramMap);

        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            // The first pair gets no leading ampersand; {a=1, b=2} becomes a=1&b=2 if a sorts
            // first.
            if ("".equals(query)) {
                query = query + entry.getKey() + "=" + entry.getValue();
            } else {
                query = query + "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        String content = "YOUR_SIGN_SECRET" + query + "YOUR_SIGN_SECRET";
        // The digest is lowercase hex, 32 characters; the input map itself is changed and
        // returned, so an earlier "sign" entry is both signed and then overwritten.
        String sign = new String(Hex.encodeHex(DigestUtils.md5(content)));
        // ----------------------加签结束
        paramMap.put("sign", sign);
        return paramMap;
    }

    /**
     * 判断是否是数字类型
     *
     * @param str
     * @return
     */
    public static boolean isNumber(String str) {
        boolean isExist;
        // Accepts one or more ASCII digits only, so empty text, signs and decimal points give
        // false; a null str throws.
        Pattern p = Pattern.compile("^[0-9]+$");

        Matcher m = p.matcher(str);
        boolean b = m.matches();
        if (b == true) {
            isExist = true;
        } else {
            isExist = false;
        }
        return isExist;
    }

    /**
     * @Title:带比较器的排序(对签名，常用)
     * @Description:使用 Map按key进行排序
     * @param map
     * @return
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        // Entries are copied into a new TreeMap, leaving the input unchanged.
        Map<String, String> sortMap = new TreeMap<String, String>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * 返回五个数中的最大值
     *
     * @param a
     * @param b
     * @param c
     * @param d
     * @param e
     * @return
     */
    public static double max(Double a, Double b, Double c, Double d, Double e) {
        // Nulls count as 0.0, so max(-3, null, -5, -1, -2) returns 0.0.
        if (a == null) {
            a = 0.0;
        }
        if (b == null) {
            b = 0.0;
        }
        if (c == null) {
            c = 0.0;
        }
        if (d == null) {
            d = 0.0;
        }
        if (e == null) {
            e = 0.0;
        }
        double max;

        Double max1 = a > b ? a : b; // 求出a和b的最大值
        Double max2 = c > d ? c : d; // 求出c和d的最大值
        Double max3 = max1 > max2 ? max1 : max2; // 求出a和b的最大值与c和d的最大值 的最大值
        max = max3 > e ? max3 : e;

        return max;

    }

    /**
     * 遍历map，并将其显示成表格tips
     */
    public static String tips(Map<String, Double> map) {
        // Each entry becomes one row, key then value, in the map's iteration order; an empty map
        // gives only the header row.
        Iterator<Map.Entry<String, Double>> iter = map.entrySet().iterator();
        String trStr = "<table border=\"1\" style=\"border:1px solid #8E8E8E; width:215px; \" >";
        trStr += "<tr><th style=\"text-align:center;border:1px solid #8E8E8E; \">险种</th><th style=\"width:50px;text-align:center;border:1px solid #8E8E8E;\">基数</th></tr>";
        while (iter.hasNext()) {

            Map.Entry<String, Double> entry = iter.next();
            trStr += "<tr>";
            trStr += "<td style=\"text-align:center;border:1px solid #8E8E8E;\">" + entry.getKey() + "</td>";
            trStr += "<td style=\"width:50px;text-align:center;border:1px solid #8E8E8E;\">" + String.valueOf(entry.getValue()) + "</td>";
            trStr += "</tr>";
        }
        trStr += "</table>";

        return trStr;
    }

    /**
     * 处理特殊字符串
     */
    public static String htmlEncode(String st) {
        StringBuffer buf = new StringBuffer();
        // Each char is widened to int and handled by the overload below; a null st throws.
        for (int i = 0; i < st.length(); i++) {
            buf.append(htmlEncode(st.charAt(i)));
        }
        return buf.toString();
    }

    /**
     * 处理特殊字符串
     */
    public static String htmlEncode(int i) {
        // Only & (38), < (60), > (62) and double quote (34) are replaced; any other code is cast
        // back to its char, so 65 gives A.
        return i == 38 ? "&amp;" : i == 60 ? "&lt;" : i == 62 ? "&gt;" : i == 34 ? "&quot;" : "" + (char) i;
    }

}
