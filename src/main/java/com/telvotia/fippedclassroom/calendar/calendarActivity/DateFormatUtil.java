package com.telvotia.fippedclassroom.calendar.calendarActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formats of the calendar: the time text "yyyy-MM-dd HH:mm" and the range dates "yyyy-MM-dd".
 */
public class DateFormatUtil {

    /** ms → "yyyy-MM-dd HH:mm" */
    public static String convertlongStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /** ms → "yyyy-MM-dd" */
    public static String convert1(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** Compares the days of two times: -1 earlier, 0 same day, 1 later. */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return df.parse(date1).compareTo(df.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** The first (Monday 00:00) and last (Sunday 23:59:59.999) ms of the week of a "yyyy-MM-dd" date. */
    public static Long[] getWeekMinAndMaxTime(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DAY_OF_MONTH, dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek);
        long min = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 7);
        return new Long[]{min, c.getTimeInMillis() - 1};
    }
}
