/*
 * Response for one user's badge summary. message is a single MyBadgeInfo with month and week
 * counts, name and avatar, and today's badges as BadgeGetInfo entries. BadgeGetInfo is also reused
 * by BadgeWeeklyInfo's daily lists and by the badge grid fragment, which fills in only moduleLogo
 * and moduleName.
 */
package com.telvotia.fippedclassroom.badge.model;

import com.telvotia.fippedclassroom.teachercourse.model.entity.HttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 我的信息
 */
public class MyBadgeInfoBean extends HttpResponse<MyBadgeInfoBean.MyBadgeInfo>{


    /**
     * MyBadgeInfo itself is not Serializable; only its nested BadgeGetInfo is.
     */
    public static class MyBadgeInfo
    {


        /**
         * These counts are ints and read as 0 when not set.
         */
        public int monthModuleCount;
        public int weekCount;
        public int weekModuleCount;

        // 学生名称
        public String userName;
        public String userImage;
        // 今日获得的勋章信息
        public List<BadgeGetInfo> todayModuleInfo;

        @Override
        public String toString() {
            return "MyBadgeInfo{" +
                    "monthModuleCount=" + monthModuleCount +
                    ", weekCount=" + weekCount +
                    ", weekModuleCount=" + weekModuleCount +
                    ", userName='" + userName + '\'' +
                    ", userImage='" + userImage + '\'' +
                    ", todayModuleInfo=" + todayModuleInfo +
                    '}';
        }

        // 获取到的 一张勋章的信息
        public static class BadgeGetInfo implements Serializable {
            // 今日获取当前 勋章的个数
            public int moduleCount;
            public String moduleId;
            public String moduleLogo;
            public String moduleName;
            /**
             * relationId, typeId and typeName are plain strings, and any of them can be null when
             * a row is built on the client, as the grid fragment does.
             */
            public String relationId;
            // reviewId传给后台图片评价的时候使用
            public String reviewId;

            public String typeId;
            public String typeName;

            @Override
            public String toString() {
                // Dumps all eight fields on one line, for logging.
                return "BadgeGetInfo{" +
                        "moduleCount=" + moduleCount +
                        ", moduleId='" + moduleId + '\'' +
                        ", moduleLogo='" + moduleLogo + '\'' +
                        ", moduleName='" + moduleName + '\'' +
                        ", relationId='" + relationId + '\'' +
                        ", reviewId='" + reviewId + '\'' +
                        ", typeId='" + typeId + '\'' +
                        ", typeName='" + typeName + '\'' +
                        '}';
            }


        }
    }
}
