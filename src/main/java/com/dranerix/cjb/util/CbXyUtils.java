package com.dranerix.cjb.util;

public class CbXyUtils {
    public static int getStartYear(String usercard){
        int zcend = 2010;
        int bothyear = IdCardUtils.getYearByIdCard(usercard);
        int startYear = zcend - bothyear - 46;
        if(startYear > 0){
            startYear = zcend - startYear;
        }else {
            startYear = zcend;
        }
        return startYear;
    }
}
