/*
 * Holds a course table: weekday and class counts, time strings, the Course list, its Conf and
 * event courses.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程表
 * 请求返回
 */

public class CourseTableEntity implements Cloneable {
    public int weekdays;
    public int classCount;
    public String[] classTime;
    public List<Course> course;
    public Conf conf;
    public List<EventCouse> eventList;


    @Override
    public String toString() {
        return "CourseTableEntity{" +
                "weekdays=" + weekdays +
                ", classCount=" + classCount +
                ", classTime=" + Arrays.toString(classTime) +
                ", course=" + course +
                ", conf=" + conf +
                ", eventList=" + eventList +
                '}';
    }

    /**
     * Object.clone gives a shallow copy that shares conf, eventList and classTime with the
     * original; the copy then gets a fresh list of each Course's own clone, so edits to its
     * courses stay out of the original.
     */
    public Object clone() {
        CourseTableEntity o = null;
        try  {
            o = (CourseTableEntity)super.clone();
        } catch(CloneNotSupportedException e)  {
            System.out.println(e.toString());
        }
        // A null source list still yields an empty, non-null list in the copy.
        o.course = new ArrayList<>();
        if(course != null) {
            for(Course co : course) {
                o.course.add((Course) co.clone());
            }
        }
        return o;
    }


}
