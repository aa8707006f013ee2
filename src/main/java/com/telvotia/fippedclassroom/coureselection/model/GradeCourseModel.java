/*
 * Holds groupinfo as a two-level string map, each outer key leading to an inner key-value map,
 * starting empty.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 选课结果model
 */

public class GradeCourseModel {
    public Map<String,Map<String,String>> groupinfo=new HashMap<>();

    @Override
    public String toString() {
        return "GradeCourseModel{" +
                "groupinfo=" + groupinfo +
                '}';
    }
}
