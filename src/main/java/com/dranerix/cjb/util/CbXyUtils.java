/*
 * Computes a start year equal to birth year plus 46, capped at 2010.
 */
package com.dranerix.cjb.util;

public class CbXyUtils {
    public static int getStartYear(String usercard){
        int zcend = 2010;
        int birthYear = IdCardUtils.getYearByIdCard(usercard);
        int startYear = zcend - birthYear - 46;
        // Born 1950: 14, giving 1996; born 1970: 2010.
        if(startYear > 0){
            startYear = zcend - startYear;
        }else {
            startYear = zcend;
        }
        return startYear;
    }
}
