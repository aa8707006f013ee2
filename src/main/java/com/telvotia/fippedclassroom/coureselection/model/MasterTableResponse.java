/*
 * Pairs a Course list with its Conf; both stay null until assigned, and toString prints both.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 总课表返回体
 */

public class MasterTableResponse {
    public List<Course> course;
    public Conf conf;

    @Override
    public String toString() {
        return "MasterTableResponse{" +
                "course=" + course +
                ", conf=" + conf +
                '}';
    }
}
