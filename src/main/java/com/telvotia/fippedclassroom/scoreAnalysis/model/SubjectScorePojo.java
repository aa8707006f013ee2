/*
 * Wraps the SubjectScoreEntity items in scoreDTOList.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class SubjectScorePojo {
   public List<SubjectScoreEntity> scoreDTOList;
}
