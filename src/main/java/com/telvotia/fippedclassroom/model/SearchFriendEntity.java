/*
 * Holds one friend-search result in public fields with no methods; callers read and write them
 * directly, and sex, rel and role read 0 until set.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;

/**
 * 搜索同学的model
 */
public class SearchFriendEntity implements Serializable {

    public String id;
    public String userName;
    public String name;
    public String imgUrl;
    public int sex;
    public String cityName;
    public String chatid;
    public int rel;//关系标示
    public int role;
    public String provinceName;
    public String schoolName;


}
