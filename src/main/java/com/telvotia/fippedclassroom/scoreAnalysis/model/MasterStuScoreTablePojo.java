/*
 * Wraps the MasterStuScoreTableEntity rows in stuScoreDTOList.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

import java.util.List;

public class MasterStuScoreTablePojo {

    public List<MasterStuScoreTableEntity> stuScoreDTOList;
}
