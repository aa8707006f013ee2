/*
 * Plain holder for one student's answer to a single exercise. Every getter returns its public
 * field unchanged, and time stays a string with no formatting here.
 */
package com.telvotia.fippedclassroom.homework.model;

import java.util.List;

/**
 * 单题下一个学生的作答：头像、姓名、答案、时间和答题图片
 */
public class StudyHomeWorkExercisesAnswerEntity {
    public String id;
    public String name;
    public String avatar;
    public String answer;
    public String time;
    /**
     * May be null if nothing sets it; the getter passes it on as is.
     */
    public List<AttachInfo> imageList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTime() {
        return time;
    }

    public List<AttachInfo> getImageList() {
        return imageList;
    }
}
