/*
 * Extends Elect with a notification text and the publishing user, filled when VoteDetailActivity
 * parses the detail JSON.
 */
package com.telvotia.fippedclassroom.vote.model;

public class ElectDetail  extends Elect{

    private String notify;

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }


    public PublishUser publishUser;
}
