/*
 * Wraps a list of ExtendTeacherStudentListEntity items under the field totalList.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.List;

public class ExtendTeacherStudentListPojo {
    public List<ExtendTeacherStudentListEntity> totalList;
}
