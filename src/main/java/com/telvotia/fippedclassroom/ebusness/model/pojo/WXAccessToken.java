/*
 * Holds two token strings, an int expires_in and openid, scope and unionid strings, all public and
 * unchecked. The field names use snake_case rather than the camelCase of most other classes, and
 * toString repeats those exact spellings as its keys.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import java.io.Serializable;

/**
 * 微信请求获取access token返回的结果
 */

public class WXAccessToken implements Serializable{
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    @Override
    public String toString() {
        return "WXAccessToken{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
