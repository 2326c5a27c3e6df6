/*
 * Reads birth date, age and sex from fixed character positions of an ID number; age and sex both
 * build on the birth date extraction.
 */
package com.dranerix.cjb.util;

import java.util.Calendar;

/**
 * 身份证号工具类：出生日期、年龄、性别（18位；15位的按19xx年处理）
 */
public class IdCardUtils {

    /** 出生日期 yyyyMMdd */
    public static String getBirthByIdCard(String idCard) {
        // Any length other than 15 uses 18-digit positions, so a string shorter than 14 characters
        // throws StringIndexOutOfBoundsException.
        if (idCard.length() == 15) {
            return "19" + idCard.substring(6, 12);
        }
        return idCard.substring(6, 14);
    }

    /** 出生年份 */
    public static int getYearByIdCard(String idCard) {
        return Integer.parseInt(getBirthByIdCard(idCard).substring(0, 4));
    }

    /** 周岁（今年生日未到的减一） */
    public static int getAgeByIdCard(String idCard) {
        String birth = getBirthByIdCard(idCard);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
        int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        // Compares MMdd as numbers: a current date of March 1 is 301, and a birthday of 0815 is
        // 815, so the birthday has not come and one year is taken off.
        if (monthDay < Integer.parseInt(birth.substring(4, 8))) {
            age--;
        }
        return age;
    }

    /** [0] 周岁，[1] 性别："1" 男（顺序码奇数），"2" 女（偶数） */
    public static String[] getAgeAndSexById(String idCard) {
        char sexDigit = idCard.length() == 15 ? idCard.charAt(14) : idCard.charAt(16);
        // Subtracting '0' turns the digit character into its value before the parity test.
        String sex = (sexDigit - '0') % 2 == 1 ? "1" : "2";
        return new String[]{String.valueOf(getAgeByIdCard(idCard)), sex};
    }
}
