package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 课程表配置里的事件安排: one cell (x = day, y = period) with the event's id and name.
 */
public class ClassEvent {
    public int x;
    public int y;
    public String id;
    public String name;

    @Override
    public String toString() {
        return "ClassEvent{" +
                "x=" + x +
                ", y=" + y +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
