/*
 * Groups a boolean flag with three video strings; toString prints all four fields in declaration
 * order.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

public class ResultVideo {
    public boolean flg;
    public String vurl;
    public String vid;
    public String vimage;

    @Override
    public String toString() {
        return "ResultVideo{" +
                "flg=" + flg +
                ", vurl='" + vurl + '\'' +
                ", vid='" + vid + '\'' +
                ", vimage='" + vimage + '\'' +
                '}';
    }
}
