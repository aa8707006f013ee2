/*
 * Adds lesson and student counts and two type codes to the shared class fields from
 * BaseClassEntity, and is serializable.
 */
package com.telvotia.fippedclassroom.model;

import com.telvotia.fippedclassroom.notice.model.BaseClassEntity;

import java.io.Serializable;

public class CommonClassEntity extends BaseClassEntity implements Serializable {
	

    public int lessonCount;
    public int studentCount;
    public int classType;
    public int coursetype;
}
