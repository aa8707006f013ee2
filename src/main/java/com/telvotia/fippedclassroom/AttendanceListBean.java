/*
 * Data holder for one attendance record: who scanned, in which classroom, and at what time.
 */
package com.telvotia.fippedclassroom;

/**
 * 考勤记录
 */
public class AttendanceListBean {

    private String userName;
    private String claRoomName;
    private String scanTime;

    public String getUserName() {
        return userName;
    }

    public String getClaRoomName() {
        return claRoomName;
    }

    public String getScanTime() {
        return scanTime;
    }
}
