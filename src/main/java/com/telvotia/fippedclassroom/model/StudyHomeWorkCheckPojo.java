/*
 * Plain data holder. list starts as an empty ArrayList, so getList returns a list even when the
 * data had none, unless list was set to null.
 */
package com.telvotia.fippedclassroom.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业已交/未交学生列表：count 为总人数，list 为本页学生
 */
public class StudyHomeWorkCheckPojo {
    public int count;
    public List<StudyHomeWorkCheckEntity> list = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public List<StudyHomeWorkCheckEntity> getList() {
        return list;
    }
}
