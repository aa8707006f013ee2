/*
 * Adds a courseId to the base request fields; toString shows courseId alone.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 仅仅针对教师请求
 */

public class CouserTechRequstBody extends  CouserBaseRequestBody{
    public String courseId;

    @Override
    public String toString() {
        return "CouserTechRequstBody{" +
                "courseId='" + courseId + '\'' +
                '}';
    }
}
