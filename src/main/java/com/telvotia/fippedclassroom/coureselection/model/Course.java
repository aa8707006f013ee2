package com.telvotia.fippedclassroom.coureselection.model;

import java.io.Serializable;

/**
 * 课程表的一格: day (xIndex, 1-based) and period (yIndex, 1-based), what is taught there and by
 * whom. type: 1/7 走班 (tappable), 2 ordinary class, 3, 5, 6 event, 8 several classes ("a/b").
 * The cell's drawn bounds are stored by the schedule view for hit testing.
 */
public class Course implements Serializable, Cloneable {
    public int xIndex;
    public int yIndex;
    public int type;
    public String courseId;
    public String className;
    /**
     * Name shown on the detail screen, set when a cell is opened.
     */
    public String classFullName;
    private String teacherName;
    private String classRoom;

    private int fromX, fromY, toX, toY;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public void setPoint(int fromX, int fromY, int toX, int toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    public int getFromX() {
        return fromX;
    }

    public int getToX() {
        return toX;
    }

    public int getFromY() {
        return fromY;
    }

    public int getToY() {
        return toY;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "Course{" +
                "xIndex=" + xIndex +
                ", yIndex=" + yIndex +
                ", type=" + type +
                ", courseId='" + courseId + '\'' +
                ", className='" + className + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classRoom='" + classRoom + '\'' +
                '}';
    }
}
