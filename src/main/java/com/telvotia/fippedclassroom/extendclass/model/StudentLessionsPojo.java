/*
 * Wraps a list of StudentLession items, initialised empty, under interestClassInfoList.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.ArrayList;

public class StudentLessionsPojo  {

    public ArrayList<StudentLession> interestClassInfoList= new ArrayList<>();

}
