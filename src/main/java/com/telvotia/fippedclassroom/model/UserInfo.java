/*
 * Base profile fields, all public. toString prints all seven with strings in single quotes, e.g.
 * UserInfo{id='7', sex=1, role=2, permission=0, name='null', avt='null', balance=0.0}.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;

/**
 * parent student teacher 's base profile
 */
public class UserInfo implements Serializable {

    public String id;
    public int sex;
    public int role;
    public int permission;
    public String name;
    public String avt;
    public double balance;

    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", sex=" + sex +
                ", role=" + role +
                ", permission=" + permission +
                ", name='" + name + '\'' +
                ", avt='" + avt + '\'' +
                ", balance=" + balance +
                '}';
    }
}
