/*
 * Wraps ClassDto rows in a list that starts empty, so iteration needs no null check unless the
 * field is replaced.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 安卓选择班级
 */
public class GradeClassDTO {
    public List<ClassDto> rows=new ArrayList<>();

    @Override
    public String toString() {
        return "GradeClassDTO{" +
                "rows=" + rows +
                '}';
    }
}
