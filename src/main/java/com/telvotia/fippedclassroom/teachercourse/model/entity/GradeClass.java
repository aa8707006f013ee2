/*
 * A grade's id and name, with its classes in classDTOs.
 */
package com.telvotia.fippedclassroom.teachercourse.model.entity;

import java.util.List;

/**
 * 一个年级和它的班级
 */
public class GradeClass {
    public String gradeId;
    public String gradeName;
    public List<ClassCouserDTo> classDTOs;
}
