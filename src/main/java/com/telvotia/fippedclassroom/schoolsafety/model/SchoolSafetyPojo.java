/*
 * Data holder for one page of school-safety records: total, page number and size, plus that page's
 * rows.
 */
package com.telvotia.fippedclassroom.schoolsafety.model;

import java.util.ArrayList;

public class SchoolSafetyPojo {

    public int total;
    public int page;
    public int pageSize;
    public ArrayList<SchoolSafetyEntity> rows;
}
