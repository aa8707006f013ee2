/*
 * Bundles the students who receive badges and the badge modules with their counts, together with a
 * record flag, description, time and image URL.
 */
package com.telvotia.fippedclassroom.badge.model;

import java.util.List;

public class CommitBadgeBean {

    public int isRecord; // 1是学校审定
    public String desc;   // 描述
    public String time; // 时间
    public String imageUrl; // 图片地址url

    /**
     * Each BadgeStudentModule names a student by student, grade and class id.
     */
    public List<BadgeStudentModule> studentIds;

    /**
     * Each BadgeTypeModule holds one badge's score, type and count.
     */
    public List<BadgeTypeModule> typeModules;

    @Override
    public String toString() {
        return "CommitBadgeBean{" +
                "score=" + isRecord +
                ", desc='" + desc + '\'' +
                ", time='" + time + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", studentDTOList=" + studentIds +
                ", typeModules=" + typeModules +
                '}';
    }

}
