/*
 * Carries one student's recommendation data: identity and class fields, MainScore lists for the
 * main, zb and zk subject groups, a MainScore total for each group, and recommended subjects as
 * AlterntiveSubejctElement entries.
 */
package com.telvotia.fippedclassroom.coureselection.model;

import java.util.List;

/**
 * 选课推荐
 */

public class RecomentModel {

   public String studentId;
    public String studentName;
    public String studentNum;
    public String className;
    /**
     * Every score list and total stays null until assigned, and toString prints them as they are.
     */
    public List<MainScore> mainSubjectScoreList;
    public List<MainScore> zbSubjectScoreList;
    public MainScore zbSubjectTotalScore;
    public List<AlterntiveSubejctElement> recommendSubjectList;
    public MainScore zkTotalScore;
    public MainScore mainSubjectTotalScore;
    public List<MainScore> zkSubjectScoreList;

    @Override
    public String toString() {
        return "RecomentModel{" +
                "studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", studentNum='" + studentNum + '\'' +
                ", className='" + className + '\'' +
                ", mainSubjectScoreList=" + mainSubjectScoreList +
                ", zbSubjectScoreList=" + zbSubjectScoreList +
                ", zbSubjectTotalScore=" + zbSubjectTotalScore +
                ", recommendSubjectList=" + recommendSubjectList +
                ", zkTotalScore=" + zkTotalScore +
                ", mainSubjectTotalScore=" + mainSubjectTotalScore +
                ", zkSubjectScoreList=" + zkSubjectScoreList +
                '}';
    }
}
