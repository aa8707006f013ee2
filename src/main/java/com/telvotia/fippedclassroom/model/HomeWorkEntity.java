/*
 * Serializable record of one homework or extension-class item, whose public fields are filled
 * directly; counts and times are held as strings, while pg, reminder and lessonIndex are ints.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;
import java.util.List;

public class HomeWorkEntity implements Serializable {

    public String id;//作业+拓展课 的id
    public String title;
    public String content;
    public String time;
    public String lastSubmitTime;
    public String submitCount;
    public List<VoiceFileEntity> voiceFile;
    public String docFile;
    public String userName;
    public String userAvatar;
   public String teacherId;
    public String type;
    public String lessonId;
    public String exerciseId;
    public String videoNum;
    public String fileNum;
    public String exerciseNum;
    public String voiceNum;
    public int pg;
    public int reminder;
    public int lessonIndex;  //while work has lessonId ,not exendclass .it's number record lesson index

    /**
     * A non-static inner class, so each instance holds a reference to an outer HomeWorkEntity, and
     * serializing it also serializes that outer object.
     */
    public class VoiceFileEntity implements Serializable{
        public String value;
    }

    @Override
    public String toString() {
        // Prints every field up to pg; reminder and lessonIndex are not included, and voiceFile is
        // printed through the list's own toString.
        return "HomeWorkEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", lastSubmitTime='" + lastSubmitTime + '\'' +
                ", submitCount='" + submitCount + '\'' +
                ", voiceFile='" + voiceFile + '\'' +
                ", docFile='" + docFile + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", type='" + type + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", exerciseId='" + exerciseId + '\'' +
                ", videoNum='" + videoNum + '\'' +
                ", fileNum='" + fileNum + '\'' +
                ", exerciseNum='" + exerciseNum + '\'' +
                ", voiceNum='" + voiceNum + '\'' +
                ", pg='" + pg + '\'' +
                '}';
    }
}
