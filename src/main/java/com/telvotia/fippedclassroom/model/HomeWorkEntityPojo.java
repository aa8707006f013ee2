/*
 * One page of homework items with its page number, page size and total; rows starts as an empty
 * list.
 */
package com.telvotia.fippedclassroom.model;

import java.util.ArrayList;

public class HomeWorkEntityPojo {
    public ArrayList<HomeWorkEntity> rows = new ArrayList<HomeWorkEntity>();
    public int page;
    public int pageSize;
    public int total;
}
