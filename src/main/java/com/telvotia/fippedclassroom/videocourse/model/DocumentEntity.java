/*
 * Plain public-field record for one document file: id, size, type, path, name, upload date, lesson
 * id and content, with no behaviour.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class DocumentEntity {
    public String id;
    public int delflg;
    public int size;
    public String type;
    public int lessonId;
    public String name;
    public String path;
    public String uploaddate;
    public String value;
    public String value1;
    public String value3;
    public String filetype;
    public String content;
}
