/*
 * Turns a Date into its milliseconds-since-epoch count as a decimal string, so 1500 ms gives
 * "1500".
 */
package cn.com.ixvolio.jcee.cm.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具 将时间转换为毫秒时间戳字符串
 */
public class DateFormatUtil {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmssS");

	public static String format(Date date) {
		return String.valueOf(date.getTime());
	}

}
