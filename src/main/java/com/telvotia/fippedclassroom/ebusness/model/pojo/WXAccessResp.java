/*
 * Models a response as a string code plus a nested MessageBean of user, school and account fields,
 * which can in turn hold a MapBean of short-named string values. All three classes are
 * Serializable, so the whole tree can be serialized only if every value reached, including the
 * privilege elements, is Serializable. Both nested classes are static, so they can be built
 * without an outer instance. Each level has its own toString, so printing the outer object prints
 * the whole tree.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.io.Serializable;
import java.util.List;

public class WXAccessResp implements Serializable{
    public String code;
    public MessageBean message;

    @Override
    public String toString() {
        return "WXAccessResp{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * Referred to as WXAccessResp.MessageBean, it holds no reference to an enclosing response. Its
     * value types are mixed: sex, userRole, k6kt and experience are ints, empty is a boolean, and
     * isExist is a String.
     */
    public static class MessageBean implements Serializable {
        public String openid;
        public String nickname;
        public int sex;
        public String language;
        public String city;
        public String province;
        public String country;
        public String headimgurl;
        public String unionid;
        public MapBean map;
        public boolean empty;
        public String isExist;
        public String id;
        public String realName;
        public String maxAvatar;// 后台返回
        public String midAvatar;
        public String userName;
        public String userRemovePermission;
        public String userPermission;
        public String schoolLogo;
        public String cloudUrl;
        public String minAvatar;
        public String schoolId;
        /**
         * k6kt is an int here but a String in MapBean, so code that copies one to the other must
         * convert between them.
         */
        public int userRole;
        public int k6kt;
        public String schoolName;
        public String schoolNavs;
        public String educationLogo;
        public String chatid;// 腾讯自定义id
        public String sso;
        public int   experience; // 经验值
        public String avatar; //真实头像。

        /**
         * Elements come back as Object because of the wildcard.
         */
        public List<?> privilege; // 权限列表

        @Override
        public String toString() {
            // Puts isExist first, then follows declaration order for every other field; map is
            // printed through MapBean's toString.
            return "MessageBean{" + "isExist='" + isExist + '\'' +
                    ", openid='" + openid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", sex=" + sex +
                    ", language='" + language + '\'' +
                    ", city='" + city + '\'' +
                    ", province='" + province + '\'' +
                    ", country='" + country + '\'' +
                    ", headimgurl='" + headimgurl + '\'' +
                    ", unionid='" + unionid + '\'' +
                    ", map=" + map +
                    ", empty=" + empty +
                    ", id='" + id + '\'' +
                    ", realName='" + realName + '\'' +
                    ", maxAvatar='" + maxAvatar + '\'' +
                    ", midAvatar='" + midAvatar + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userRemovePermission='" + userRemovePermission + '\'' +
                    ", userPermission='" + userPermission + '\'' +
                    ", schoolLogo='" + schoolLogo + '\'' +
                    ", cloudUrl='" + cloudUrl + '\'' +
                    ", minAvatar='" + minAvatar + '\'' +
                    ", schoolId='" + schoolId + '\'' +
                    ", userRole=" + userRole +
                    ", k6kt=" + k6kt +
                    ", schoolName='" + schoolName + '\'' +
                    ", schoolNavs='" + schoolNavs + '\'' +
                    ", educationLogo='" + educationLogo + '\'' +
                    ", chatid='" + chatid + '\'' +
                    ", sso='" + sso + '\'' +
                    ", experience=" + experience +
                    ", avatar='" + avatar + '\'' +
                    ", privilege=" + privilege +
                    '}';
        }

        /**
         * Holds five strings under short names; as a static nested class it can be created on its
         * own as WXAccessResp.MessageBean.MapBean.
         */
        public static class MapBean implements Serializable {
            public String ui;
            public String k6kt;
            public String un;
            public String nnm;
            public String avt;

            @Override
            public String toString() {
                return "MapBean{" +
                        "ui='" + ui + '\'' +
                        ", k6kt='" + k6kt + '\'' +
                        ", un='" + un + '\'' +
                        ", nnm='" + nnm + '\'' +
                        ", avt='" + avt + '\'' +
                        '}';
            }
        }
    }
}
