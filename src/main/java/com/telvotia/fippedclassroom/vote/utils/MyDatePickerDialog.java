/*
 * Opens the platform date picker with the given starting date and listener, and sets its title
 * once after construction.
 */
package com.telvotia.fippedclassroom.vote.utils;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 选择日期: the system date picker, titled "选择日期".
 */
public class MyDatePickerDialog extends DatePickerDialog {

    /**
     * monthOfYear is zero-based, as DatePickerDialog expects.
     */
    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        setTitle("选择日期");
    }
}
