/*
 * Plain data holder pairing a group chat room id with its name.
 */
package com.telvotia.fippedclassroom.groupchat.model;

/**
 * 类描述：群聊entity
 */
public class GroupEntity {

    public String roomid;

    public String groupname;
}
