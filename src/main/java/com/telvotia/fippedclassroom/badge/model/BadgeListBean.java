/*
 * Server response holding a list of BadgeInfo in message. The wrapper and each entry implement
 * Serializable, so either can be put in a Bundle, which the fragment reads from its arguments and
 * sends as an Intent extra.
 */
package com.telvotia.fippedclassroom.badge.model;

import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 对勋章的封装
 */
public class BadgeListBean extends HttpResponse<List<BadgeListBean.BadgeInfo>> implements Serializable {
    
    /**
     * Each entry supplies the logo and name shown in the badge grid, plus the score, scoreType,
     * typeId and id that the BadgeTypeModule constructor copies.
     */
    public static class BadgeInfo implements Serializable {
        // 创建时间
        public String createDate;
        // 创建者id
        public String createrId;
        // 勋章id
        public String id;
        // 勋章logo
        public String logo;
        // 勋章名称
        public String name;
        // 所在学校id
        public String schoolId;
        // 积分
        public int score;
        // scoreType
        public int scoreType;
        // typeId
        public String typeId;

        // 标记 拦
        public String typeName;

        @Override
        public String toString() {
            // Lists every field on one line for logging, with string values in single quotes.
            return "BadgeInfo{" +
                    "createDate='" + createDate + '\'' +
                    ", createrId='" + createrId + '\'' +
                    ", id='" + id + '\'' +
                    ", logo='" + logo + '\'' +
                    ", name='" + name + '\'' +
                    ", schoolId='" + schoolId + '\'' +
                    ", score=" + score +
                    ", scoreType=" + scoreType +
                    ", typeId='" + typeId + '\'' +
                    ", typeName='" + typeName + '\'' +
                    '}';
        }
    }


    @Override
    public String toString() {
        // code and message are inherited from HttpResponse; message prints through each
        // BadgeInfo's toString.
        return "BadgeListBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
