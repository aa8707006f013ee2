/*
 * Serializable record of the user who published an election; VoteDetailActivity reads its nickName
 * for the creator label.
 */
package com.telvotia.fippedclassroom.vote.model;

import java.io.Serializable;

public class PublishUser implements Serializable{
    public  String id;
    public String imgUrl;
    public  String nickName;
    public String schoolId;


    public int role;
}
