/*
 * Represents one badge award line without a student. The constructor copies score, scoreType,
 * typeId and the badge id (as moduleId) from a BadgeInfo, and CommitBadgeBean sends a list of
 * these.
 */
package com.telvotia.fippedclassroom.badge.model;

import java.io.Serializable;

// 没有学生id 的单个 typeModule
public class BadgeTypeModule implements Serializable {
    public int score;
    public int scoreType;
    // 个数
    public int count;
    public String typeId;
    public String moduleId;
    // 初始化 typeModule
    public BadgeTypeModule(BadgeListBean.BadgeInfo badgeInfo) {
        this.score = badgeInfo.score;
        this.scoreType = badgeInfo.scoreType;
        this.typeId = badgeInfo.typeId;
        this.moduleId = badgeInfo.id;
        // A newly built module counts a single award of its badge.
        this.count = 1;
    }

    @Override
    public String toString() {
        return "BadgeTypeModule{" +
                "score=" + score +
                ", scoreType=" + scoreType +
                ", count=" + count +
                ", typeId='" + typeId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                '}';
    }
}
