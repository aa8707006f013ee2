/*
 * Holds an id, a themedsc string and an int count, with no behaviour.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

public class Themes {


    public String id;
    public String themedsc;
    public int count;
}
