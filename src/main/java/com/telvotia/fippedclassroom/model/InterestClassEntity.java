/*
 * Extends BaseClassEntity with a teacher name, a teacher id and a school id, and is declared
 * Serializable for Java serialization.
 */
package com.telvotia.fippedclassroom.model;

import com.telvotia.fippedclassroom.notice.model.BaseClassEntity;

import java.io.Serializable;

public class InterestClassEntity extends BaseClassEntity implements Serializable{
    public String teacherName;
    public String teacherId;
    public String schoolId;
}
