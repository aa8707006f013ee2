package com.telvotia.fippedclassroom.homework.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One submitted answer (or reply) to a homework: who wrote it, when (ms), the text, voice and
 * attachments, and the replies to it (hf).
 */
public class StudentHomeWorkContent implements Serializable {
    public String userId;
    public String userName;
    public String avatar;
    public String content;
    public long time;
    public List<AttachInfo> voiceFile;
    public List<AttachInfo> docFile;
    public List<StudentHomeWorkContent> hf;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    /** The time as shown: "yyyy-MM-dd HH:mm". */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public List<AttachInfo> getVoiceFile() {
        return voiceFile;
    }

    public List<AttachInfo> getDocFile() {
        return docFile;
    }
}
