/*
 * Wraps search results in res, which starts as an empty list, so reads before setRes find no
 * entries; setRes replaces the list outright.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索同学的相关返回信息
 */

public class SearchFriendEntityListPOJO implements Serializable {

    public void setRes(ArrayList<SearchFriendEntity> res) {
        this.res = res;
    }

    public ArrayList<SearchFriendEntity> res = new ArrayList<SearchFriendEntity>();
}
