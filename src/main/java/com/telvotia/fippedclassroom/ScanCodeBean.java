/*
 * Data holder for the fields read from a classroom QR code: school, classroom, code type and scan
 * time.
 */
package com.telvotia.fippedclassroom;

/**
 * 教室二维码内容 {schoolId,classRoomId,type,scanTime}
 */
public class ScanCodeBean {

    private String schoolId;
    private String classRoomId;
    private String type;
    private String scanTime;

    public String getSchoolId() {
        return schoolId;
    }

    public String getClassRoomId() {
        return classRoomId;
    }

    public String getType() {
        return type;
    }

    public String getScanTime() {
        return scanTime;
    }
}
