/*
 * Wraps the SubjectRateEntity items in subjectRateDTOList.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class SubjectRatePojo {
    public List<SubjectRateEntity> subjectRateDTOList;
}
