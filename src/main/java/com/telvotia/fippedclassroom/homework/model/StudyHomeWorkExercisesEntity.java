/*
 * Plain holder for statistics on one exercise, with getters that return the public fields
 * unchanged. score and rate are kept as strings, so any parsing or formatting is done by whoever
 * reads them.
 */
package com.telvotia.fippedclassroom.homework.model;

/**
 * 作业练习单题统计：题号 titleId，题型 type（1 选择 3 判断 4 填空 5 主观），分值、答题人数、正确率
 */
public class StudyHomeWorkExercisesEntity {
    public String id;
    public String titleId;
    public String documentId;
    public int type;
    public String score;
    public int answerCount;
    public String rate;

    public String getId() {
        return id;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public int getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public String getRate() {
        return rate;
    }
}
