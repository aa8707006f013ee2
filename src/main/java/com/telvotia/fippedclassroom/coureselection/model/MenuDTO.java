/*
 * Id and name pair for menu items; StudentListResponse and SubjectTeacher produce lists of these.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 用于显示菜单的selecttext使用
 */

public class MenuDTO {
    public String id;
    public String name;

    /**
     * The no-argument constructor leaves both fields null, while the two-argument one sets both.
     */
    public MenuDTO(){}

    @Override
    public String toString() {
        return "MenuDTO{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public MenuDTO(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
