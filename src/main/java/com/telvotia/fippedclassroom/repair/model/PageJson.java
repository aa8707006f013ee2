/*
 * Paging data in a repair list response; both fields are strings, and total starts as "0" until it
 * is set.
 */
package com.telvotia.fippedclassroom.repair.model;

import java.io.Serializable;

public class PageJson implements Serializable{

    public String total = "0";
    public String pageNo;

    @Override
    public String toString() {
        return "PageJson{" +
                "pageNo='" + pageNo + '\'' +
                ", total='" + total + '\'' +
                '}';
    }
}
