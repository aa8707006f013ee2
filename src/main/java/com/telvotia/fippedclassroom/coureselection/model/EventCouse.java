/*
 * Describes one event course by id, name, type code and type name, with PointEvent entries in
 * pointList; CourseTableEntity holds a list of these.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 课程安排
 */

public class EventCouse {
    public String id;
    public String name;
    public String type;
    public String typeName;
    public List<PointEvent> pointList;

    @Override
    public String toString() {
        return "EventCouse{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                ", pointList=" + pointList +
                '}';
    }
}
