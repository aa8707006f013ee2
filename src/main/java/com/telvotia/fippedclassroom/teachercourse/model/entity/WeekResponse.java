/*
 * Holds one boxed Integer, all, which stays null unless it is set.
 */
package com.telvotia.fippedclassroom.teachercourse.model.entity;

/**
 * 学期的总周数
 */
public class WeekResponse {
    public Integer all;
}
