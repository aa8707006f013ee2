/*
 * Plain data holder for one student row in the teacher's student list. Every field is private and
 * reached only through a getter and setter that copy the value with no checks.
 */
package com.telvotia.fippedclassroom.extendclass.model;

/**
 * One student of an extension class as the teacher's student list shows it.
 */
public class ExtendTeacherStudentListEntity {

    /**
     * Fields never set keep Java defaults: the strings read as null, and sex, endViewNum and
     * endQuestionNum read as 0. By the rule on sex, 0 counts as female.
     */
    private String studentId;
    private String userName;
    private String imageURL;
    private String gradeName;
    private String className;
    /**
     * 1 male, anything else female.
     */
    private int sex;
    /**
     * 出勤, as the text to show.
     */
    private String attendance;
    private int endViewNum;
    private int endQuestionNum;

    public String getStudentId() { return studentId; }
    public void setStudentId(String studentId) { this.studentId = studentId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    public String getGradeName() { return gradeName; }
    public void setGradeName(String gradeName) { this.gradeName = gradeName; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getAttendance() { return attendance; }
    public void setAttendance(String attendance) { this.attendance = attendance; }
    public int getEndViewNum() { return endViewNum; }
    public void setEndViewNum(int endViewNum) { this.endViewNum = endViewNum; }
    public int getEndQuestionNum() { return endQuestionNum; }
    public void setEndQuestionNum(int endQuestionNum) { this.endQuestionNum = endQuestionNum; }
}
