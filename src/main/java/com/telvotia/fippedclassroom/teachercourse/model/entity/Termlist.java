/*
 * Term names plus the current term, which the schedule request uses.
 */
package com.telvotia.fippedclassroom.teachercourse.model.entity;

import java.util.List;

/**
 * 学期列表和当前学期
 */
public class Termlist {
    public List<String> termList;
    public String currentTerm;
}
