package com.telvotia.fippedclassroom.fri.model;

import java.util.ArrayList;

/**
 * One page of users: total count and the rows of this page.
 */
public class FriendUserEntityListPojo {
    public int total;
    public ArrayList<FriendEntity> rows;
}
