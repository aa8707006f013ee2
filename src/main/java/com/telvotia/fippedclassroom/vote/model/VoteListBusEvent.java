/*
 * Event posted on the UI bus; VoteDetailActivity sends it with true after a withdrawal to ask
 * subscribers to refresh.
 */
package com.telvotia.fippedclassroom.vote.model;

public class VoteListBusEvent {

    public boolean isrefresh = false;

    public VoteListBusEvent(boolean isrefresh){
        this.isrefresh = isrefresh;
    }
}
