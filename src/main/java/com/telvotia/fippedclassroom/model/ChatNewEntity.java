/*
 * Holds one chat message with public fields, keeping its send time as text and converting it to
 * milliseconds when asked.
 */
package com.telvotia.fippedclassroom.model;

import com.telvotia.fippedclassroom.utils.TimeDateUtils;

import java.util.Date;

/**
 * 聊天实体
 *
 */
public class ChatNewEntity {

    public String letterId;//记录id
    public String senderchatid;
    public String senderId;
    public String letterType;//记录类型
    public String content;//内容
    public String sendingTime;//发送时间
    public String userImage;
    public String senderName;// 用户名字

    /**
     * Parses sendingTime through TimeDateUtils on every call, and returns 0 when the text is null
     * or the parser returns null.
     */
    public long getSendingTime() {
        Date date = null;
        if (sendingTime != null) {
            date = TimeDateUtils.strToDateLongWrap(sendingTime);
        }
        return (date == null) ? 0 : date.getTime();
    }
}
