/*
 * Same-package class with the static method names of android.util.Log. ImageUtil's unqualified
 * Log.d and Log.v calls resolve here, so they produce no output.
 */
package com.telvotia.fippedclassroom.utils;

// 所有日志输出均已关闭
public class Log {
    private static final String TAG_NULL = "TAG_NULL";
    private static final String TEXT_NULL = "TEXT_NULL";

    public static void println(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }
}
