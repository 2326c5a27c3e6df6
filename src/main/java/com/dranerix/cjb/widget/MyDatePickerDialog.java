/*
 * Forwards its arguments unchanged to DatePickerDialog, so month is zero-based here too: 0 is
 * January.
 */
package com.dranerix.cjb.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
