/*
 * Wraps a list of SchoolEntity items in schoolDTOList.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class SchoolListPojo {
    public List<SchoolEntity> schoolDTOList;
}
