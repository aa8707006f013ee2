// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.wheel;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AbWheelUtil {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Date-and-time picker on three wheels: the days of the year ("M月d日 周X"), hours and minutes.
     * mText shows the picked time as "yyyy-MM-dd HH:mm" and follows every wheel change. With
     * initStart the wheels start at the present time, else at the given default. The buttons, when
     * given, write the text and are otherwise the caller's.
     */
    public static void initWheelTimePicker(Context context, final TextView mText, final AbWheelView mWheelViewMD,
                                           final AbWheelView mWheelViewHH, final AbWheelView mWheelViewMM,
                                           Button okButton, Button cancelButton, int defaultYear, int defaultMonth,
                                           int defaultDay, int defaultHour, int defaultMinute, boolean initStart) {
        Calendar start = Calendar.getInstance();
        if (!initStart) {
            start.set(defaultYear, defaultMonth - 1, defaultDay, defaultHour, defaultMinute);
        }
        final int year = start.get(Calendar.YEAR);
        final Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, Calendar.JANUARY, 1);
        List<String> days = new ArrayList<>();
        while (day.get(Calendar.YEAR) == year) {
            days.add((day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 "
                    + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        mWheelViewMD.setValues(days);
        mWheelViewHH.setValues(numbers(24));
        mWheelViewHH.setLabel("时");
        mWheelViewMM.setValues(numbers(60));
        mWheelViewMM.setLabel("分");
        mWheelViewMD.setCurrentItem(start.get(Calendar.DAY_OF_YEAR) - 1);
        mWheelViewHH.setCurrentItem(start.get(Calendar.HOUR_OF_DAY));
        mWheelViewMM.setCurrentItem(start.get(Calendar.MINUTE));

        final Runnable writeText = new Runnable() {
            @Override
            public void run() {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(Calendar.YEAR, year);
                picked.set(Calendar.DAY_OF_YEAR, mWheelViewMD.getCurrentItem() + 1);
                mText.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year,
                        picked.get(Calendar.MONTH) + 1, picked.get(Calendar.DAY_OF_MONTH),
                        mWheelViewHH.getCurrentItem(), mWheelViewMM.getCurrentItem()));
            }
        };
        AbWheelView.OnWheelChangedListener listener = new AbWheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
                writeText.run();
            }
        };
        mWheelViewMD.addChangingListener(listener);
        mWheelViewHH.addChangingListener(listener);
        mWheelViewMM.addChangingListener(listener);
        writeText.run();
        if (okButton != null) {
            okButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    writeText.run();
                }
            });
        }
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.CHINA, "%02d", i));
        }
        return list;
    }
}
