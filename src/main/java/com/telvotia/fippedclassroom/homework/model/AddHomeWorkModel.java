/*
 * Reply body of the homework add and edit requests; PubHomeWorkPresenter treats code "200" as
 * success and reads lessonId and message from it.
 */
package com.telvotia.fippedclassroom.homework.model;

/**
 * 类描述：布置作业新增
 */
public class AddHomeWorkModel {
    public String code;
    public String lessonId;
    public String message;


    @Override
    public String toString() {
        return "AddHomeWorkModel{" +
                "code='" + code + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
