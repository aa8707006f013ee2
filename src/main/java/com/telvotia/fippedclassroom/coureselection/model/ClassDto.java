/*
 * Holds one class's id and class name; GradeClassDTO collects these in its rows list.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 学生班级属性
 */
public class ClassDto {
    public  String id;
    public   String className;


    @Override
    public String toString() {
        return "ClassDto{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
