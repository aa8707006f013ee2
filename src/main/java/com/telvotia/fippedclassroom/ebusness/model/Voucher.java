/*
 * Holds one voucher's number, owner, amount, expiry, state and display texts, and is Serializable
 * so it can be passed as one object.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.io.Serializable;

public class Voucher implements Serializable{
    public String id;
    public String number;//物品券号码
    public String userId;//若非空则只允许指定用户使用
    public int denomination;//金额
    /**
     * expTime is a long number, while expTimeInfo and stateInfo are separate display strings;
     * nothing here derives one from the other.
     */
    public long expTime;//有效期
    public int state;//使用状态
    public String stateInfo;//状态描述
    public String expTimeInfo;//到期时间描述
    public String userName;
    public String rechargeTimeInfo;

    @Override
    public String toString() {
        return "Voucher{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", userId='" + userId + '\'' +
                ", denomination=" + denomination +
                ", expTime=" + expTime +
                ", state=" + state +
                ", stateInfo='" + stateInfo + '\'' +
                ", expTimeInfo='" + expTimeInfo + '\'' +
                ", userName='" + userName + '\'' +
                ", rechargeTimeInfo='" + rechargeTimeInfo + '\'' +
                '}';
    }

    /**
     * The only accessor; denomination is also public, so reading the field or this method gives
     * the same value.
     */
    public int getDenomination() {
        return denomination;
    }
}
