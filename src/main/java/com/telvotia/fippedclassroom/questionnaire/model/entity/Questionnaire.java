/*
 * Serializable record of one questionnaire, so it can be placed in an Intent or a Bundle. The
 * private fields have plain getters and setters that store and return the given objects, including
 * the answer sheet list and the respondents map themselves.
 */
package com.telvotia.fippedclassroom.questionnaire.model.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 问卷: the document to read, the answer sheet (one code per question) and who answered what.
 * answerSheet codes: <0 多选 (-options), 1..99999999 单选 (options), 0 填空题, >=100000000 打分题.
 * respondents: userId -> one answer per question.
 */
public class Questionnaire implements Serializable {
    private String id;
    private String name;
    private String docUrl;
    /**
     * Index i holds the code for question i. Each respondent's answer list is read by the same
     * index.
     */
    private List<Integer> answerSheet;
    private Map<String, List<Object>> respondents;
    private String publishName;
    private String publisher;
    /**
     * The end date is kept as text. These three fields are public, have no accessors, and are read
     * or written directly.
     */
    public String stringEndDate;
    public long state;
    public int isPublic;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDocUrl() { return docUrl; }
    public void setDocUrl(String docUrl) { this.docUrl = docUrl; }
    public List<Integer> getAnswerSheet() { return answerSheet; }
    public void setAnswerSheet(List<Integer> answerSheet) { this.answerSheet = answerSheet; }
    public Map<String, List<Object>> getRespondents() { return respondents; }
    public void setRespondents(Map<String, List<Object>> respondents) { this.respondents = respondents; }
    public String getPublishName() { return publishName; }
    public void setPublishName(String publishName) { this.publishName = publishName; }
    public String getPublisher() { return publisher; }
    public void setPublisher(String publisher) { this.publisher = publisher; }
}
