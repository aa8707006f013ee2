/*
 * Holds one delivery address with its recipient, phone and region parts. The display getters
 * replace an empty value with the placeholder 无 and store it back into the field. As a result,
 * toString shows the raw values only until one of those getters has run.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 地址
 */
public class AdressEntity implements Serializable {

    public String id;

    public String userName;
    public String address;
    public String telephone;
    public String isDefault;

    public String province;
    public String city;
    public String district;


    /**
     * TextUtils.isEmpty treats null and an empty string alike, so both are replaced by the
     * placeholder here and in the two getters below.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = "无";
        }
        return userName;
    }

    public String getaddress() {
        if (TextUtils.isEmpty(address)) {
            address = "无";
        }
        return address;
    }

    public String gettelephone() {
        if (TextUtils.isEmpty(telephone)) {
            telephone = "无";
        }
        return telephone;
    }

    /**
     * Joins the region parts with no separator between them; a null part appears as the text null
     * through string concatenation.
     */
    public String getFullAdress(){
        return province+city+district;
    }

    @Override
    public String toString() {
        return "AdressEntity{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", address='" + address + '\'' +
                ", telephone='" + telephone + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
