/*
 * Tests QR attendance, opened from home-grid module 10-1 as a teacher. scan() feeds a decoded
 * string straight into the screen's CaptureFragment. An accepted classroom code is posted,
 * appended to the "attRecords" store and then listed on the records tab. A code naming an unknown
 * room is refused by the server, and text that is not such a code is refused at once, with nothing
 * stored.
 */
package com.telvotia.fippedclassroom.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.CalendarTestSupport;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * QR attendance, home grid 10-1. There is no camera: a classroom's code is handed to the
 * scanner as its decoder would; the attendance server (192.168.1.29) is the stand-in, reached through the proxy.
 */
public class ScanAttendanceTest extends CalendarTestSupport {

    /**
     * Finds the scanner fragment in its container and calls its decode callback with no bitmap,
     * the path a camera decode would take.
     */
    private static void scan(ScanActivity screen, String code) {
        ((CaptureFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).handleDecode(code, null);
    }

    @Test
    public void aScannedClassroomCodeIsRecordedAndShowsInTheRecords() {
        ScanActivity screen = openModule("teacher", "10-1", ScanActivity.class);
        scan(screen, "{\"schoolId\":\"s1\",\"classRoomId\":\"r101\",\"type\":\"1\",\"scanTime\":\"2026-12-16 08:01:00\"}");
        waitFor("the scan to be accepted", () -> "扫码成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is used because the store already holds one record; the other test still counts
        // 1 after its refusals, so the new record is second.
        JSONObject stored = (JSONObject) server.store.list("attRecords").get(1);
        assertEquals("u1001", stored.getString("teacherId"));
        assertEquals("r101", stored.getString("classRoomId"));
        assertTrue(stored.getString("createTime").length() > 0);
        screen.findViewById(R.id.radio_bt_2).performClick();
        waitFor("the records tab", () -> screen.findViewById(R.id.rv_attendance) != null);
        RecyclerView records = (RecyclerView) screen.findViewById(R.id.rv_attendance);
        waitFor("the teacher's records", () -> records.getAdapter().getItemCount() == 2);
        // The list only creates row views once it is measured and laid out; 320 by 400 pixels
        // holds both rows.
        records.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        records.layout(0, 0, 320, 400);
        // The fresh scan is listed first, ahead of the seeded record.
        assertEquals("王老师|教学楼101|2026-12-16 08:01:00|", texts(records.getChildAt(0)));
        assertEquals("王老师|教学楼102|2026-09-01 07:55:00|", texts(records.getChildAt(1)));
    }

    @Test
    public void aCodeOfAnUnknownRoomOrNoCodeAtAllIsRefused() {
        ScanActivity screen = openModule("teacher", "10-1", ScanActivity.class);
        scan(screen, "{\"schoolId\":\"s1\",\"classRoomId\":\"r999\",\"type\":\"1\",\"scanTime\":\"2026-12-16 08:01:00\"}");
        waitFor("the server's refusal", () -> "抱歉,扫码失败".equals(ShadowToast.getTextOfLatestToast()));
        // This toast is asserted without waiting, so the refusal of a non-code string is already
        // shown when the call returns.
        scan(screen, "一张海报");
        assertEquals("扫码失败!", ShadowToast.getTextOfLatestToast());
        // Neither refusal added a record.
        assertEquals(1, server.store.list("attRecords").size());
    }
}
