/*
 * Holds the fields of a WeChat userinfo response; being Serializable, it can be passed along as
 * one object.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 微信请求获取用户信息返回的结果(userinfo)
 */
public class WXUserInfo implements Serializable {
    /**
     * Field names keep the keys of the WeChat userinfo response.
     */
    public String openid;
    public String nickname;
    //1 男 2 女
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    /**
     * Not initialized, so it stays null unless the response sets it.
     */
    public List<String> privilege;
    public String unionid;

    @Override
    public String toString() {
        // The location fields and privilege are left out of the string.
        return "WXUserInfo{" +
                "openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", headimgurl='" + headimgurl + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
