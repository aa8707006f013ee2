/*
 * Teacher section reply parsed by fastjson; its classSubjectList becomes the rendered rows.
 */
package com.telvotia.fippedclassroom.homework.model;

import java.util.ArrayList;

/**
 * 类描述：班级列表Entity
 */
public class ClassEntityPojo {
    public ArrayList<ClassEntitySection> classSubjectList;
}
