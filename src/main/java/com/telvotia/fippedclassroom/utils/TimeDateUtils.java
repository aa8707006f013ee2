package com.telvotia.fippedclassroom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Short dates are "yyyy-MM-dd"; the time pickers give "yyyy-MM-dd HH:mm".
 */
public class TimeDateUtils {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMDHM = "yyyy-MM-dd HH:mm";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String pattern, String str) {
        try {
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    private static long parseLong(String pattern, String str) {
        Date date = parse(pattern, str);
        return date == null ? 0 : date.getTime();
    }

    /** 现在的时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getStringDate() {
        return new SimpleDateFormat(YMDHMS).format(new Date());
    }

    /** 今天 "yyyy-MM-dd" */
    public static String getStringDateShort() {
        return new SimpleDateFormat(YMD).format(new Date());
    }

    /** 今天 "yyyy-MM-dd" */
    public static String getYMDTime() {
        return getStringDateShort();
    }

    /** "yyyy-MM-dd" → Date */
    public static Date strToDate(String strDate) {
        return parse(YMD, strDate);
    }

    /** The date part of "yyyy-MM-dd[ HH:mm]" → Date */
    public static Date strToDateYear(String strDate) {
        return parse(YMD, strDate);
    }

    /** "yyyy-MM-dd HH:mm:ss" → Date */
    public static Date strToDateLongWrap(String strDate) {
        return parse(YMDHMS, strDate);
    }

    /** A time picker's text "yyyy-MM-dd HH:mm" → Date */
    public static Date getStrTimeShort(String strDate) {
        return parse(YMDHM, strDate);
    }

    /** Date → "yyyy-MM-dd" */
    public static String dateToStr(Date date) {
        return new SimpleDateFormat(YMD).format(date);
    }

    /** ms → "yyyy-MM-dd HH:mm" */
    public static String dateToStr(long time) {
        return new SimpleDateFormat(YMDHM).format(new Date(time));
    }

    /** Date "y/M/d" and time "H:m" → ms */
    public static long getLongTime(String date, String time) {
        return parseLong("yyyy/M/d H:m", date + " " + time);
    }

    /** 星期几 of a "yyyy-MM-dd" date */
    public static String getWeekStr(String sdate) {
        Calendar c = Calendar.getInstance();
        c.setTime(strToDate(sdate));
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Whether the time "yyyy/MM/dd HH:mm:ss" (or with '-') has passed. */
    public static boolean isPassed(String time) {
        return parseLong("yyyy/MM/dd HH:mm:ss", time.replace('-', '/')) < System.currentTimeMillis();
    }

    /** Whether the time "yyyy/MM/dd HH:mm:ss" (or with '-') is still to come. */
    public static boolean isPre(String time) {
        return parseLong("yyyy/MM/dd HH:mm:ss", time.replace('-', '/')) > System.currentTimeMillis();
    }

    /** Whether the picked time "yyyy-MM-dd HH:mm" is later than now. */
    public static boolean isBiggerCurrentTime(String time) {
        return parseLong(YMDHM, time) > System.currentTimeMillis();
    }

    /** Whether the end "yyyy-MM-dd HH:mm" lies before the start. */
    public static boolean isNotLegal(String end, String start) {
        return parseLong(YMDHM, end) < parseLong(YMDHM, start);
    }

    /** Whether the end date lies before the start date. */
    public static boolean isNotLegalCompare(String end, String start) {
        return strToDate(end).before(strToDate(start));
    }

    /** Whether the end "yyyy-MM-dd HH:mm" lies before the start, compared in ms. */
    public static boolean isNotLegalCompareLong(String end, String start) {
        return parseLong(YMDHM, end) < parseLong(YMDHM, start);
    }
}
