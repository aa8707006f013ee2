/*
 * Holds ids for school, term and grade plus day numbers, a class count with matching time strings,
 * and ClassEvent entries; CourseTableEntity and MasterTableResponse embed it.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.Arrays;
import java.util.List;

/**
 * 班级属性
 */

public class Conf{

    public String id;
    public String schoolId;
    public String term;
    public String gradeId;
    public int[] days;

    public int classCount;
    public String[] classTime;

    public List<ClassEvent> classEventList;

    /**
     * Arrays.toString renders days and classTime by their contents rather than their array
     * identities.
     */
    @Override
    public String toString() {
        return "Conf{" +
                "id='" + id + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", term='" + term + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", days=" + Arrays.toString(days) +
                ", classCount=" + classCount +
                ", classTime=" + Arrays.toString(classTime) +
                ", classEventList=" + classEventList +
                '}';
    }


}
