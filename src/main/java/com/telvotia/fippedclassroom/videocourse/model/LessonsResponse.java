/*
 * Holds a lesson list, initially empty, plus a total stored separately from the list size.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.util.ArrayList;
import java.util.List;

public class LessonsResponse {
    public List<Lessons> lessons = new ArrayList<>();
    public int total;
}
