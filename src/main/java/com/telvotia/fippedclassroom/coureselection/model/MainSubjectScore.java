package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 主科成绩
 */

public class MainSubjectScore {
}
