/*
 * Holds one teacher table entry: classroom and teacher strings, a list of Point values, and a
 * Conf.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 教师的课表
 * 
 */

public class TeachTableResponse {

    public String classroom;
    public String teacher;
    public List<Point> point;
    public Conf conf;
    /**
     * Point is a non-static inner class, so creating one with new requires an enclosing
     * TeachTableResponse instance.
     */
    public class Point{
        public int x;
        public int y;

        @Override
        public String toString() {
            return "Point{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "TeachTableResponse{" +
                "classroom='" + classroom + '\'' +
                ", teacher='" + teacher + '\'' +
                ", point=" + point +
                ", conf=" + conf +
                '}';
    }
}
