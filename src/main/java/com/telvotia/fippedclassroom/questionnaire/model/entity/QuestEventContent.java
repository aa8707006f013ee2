/*
 * Holds one public content string; toString gives it in the form QuestEventContent{content='...'}.
 */
package com.telvotia.fippedclassroom.questionnaire.model.entity;

public class QuestEventContent {
    public  String content;

    public QuestEventContent(){

    }

    @Override
    public String toString() {
        return "QuestEventContent{" +
                "content='" + content + '\'' +
                '}';
    }
}
