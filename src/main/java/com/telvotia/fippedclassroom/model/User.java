/*
 * Plain bean for one chat contact, with a getter and setter for each field. Nothing here keeps
 * username and chatid in step or fills header; whoever builds the contact list must set them.
 */
package com.telvotia.fippedclassroom.model;

/**
 * A chat contact, keyed by username (the chat id). header is the index letter of the contact
 * list.
 */
public class User {
    private String id;
    private String username;
    private String chatid;
    private String nick;
    private String avatar;
    /**
     * A plain int, 0 when never set.
     */
    private int role;
    /**
     * false until setFriend is called.
     */
    private boolean friend;
    /**
     * null until assigned. Code that groups the contact list by header must set it first.
     */
    private String header;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
