/*
 * Server response listing badge types as BadgeTypeInfo entries in message. The entry class
 * implements Serializable, so one entry can be put in a Bundle, while the wrapper does not declare
 * Serializable itself.
 */
package com.telvotia.fippedclassroom.badge.model;

import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;

import java.io.Serializable;
import java.util.List;

public class BadgeTypeListBean extends HttpResponse<List<BadgeTypeListBean.BadgeTypeInfo>>{
    /**
     * The badge grid fragment reads one of these from its arguments under badge_type_info.
     */
    public static class BadgeTypeInfo implements Serializable {

        /**
         * createDate : 创建时间
         * createrId : 创建者Id
         * id : 标记ID
         * name : 标记名称
         * order : 排序
         * schoolId : 学校ID
         */
        public String createDate;
        public String createrId;
        public String id;
        public String name;
        public int order;
        public String schoolId;
        
        @Override
        public String toString() {
            // Prints all six fields on one line, quoting the strings and leaving order unquoted.
            return "BadgeTypeInfo{" +
                    "createDate='" + createDate + '\'' +
                    ", createrId='" + createrId + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", order=" + order +
                    ", schoolId='" + schoolId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // message prints through each entry's toString.
        return "BadgeTypeListBean{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }
}
