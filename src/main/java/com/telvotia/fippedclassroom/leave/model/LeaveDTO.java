package com.telvotia.fippedclassroom.leave.model;

import java.io.Serializable;

/**
 * One leave request. reply: 0 待审批, 1 已同意, 2 已驳回; replyMessage is the state text the
 * server gives for it. applyDate is the apply time in milliseconds, applyDateStr its text.
 */
public class LeaveDTO implements Serializable {

    public String id;
    public String title;
    public String content;
    public String userName;
    public long applyDate;
    public String applyDateStr;
    public String dateFrom;
    public String dateEnd;
    public int reply;
    public String replyMessage;
    public String replyPersonName;
    public String imagepath;

    @Override
    public String toString() {
        return "LeaveDTO{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", userName='" + userName + '\'' +
                ", dateFrom='" + dateFrom + '\'' +
                ", dateEnd='" + dateEnd + '\'' +
                ", reply=" + reply +
                ", replyMessage='" + replyMessage + '\'' +
                '}';
    }
}
