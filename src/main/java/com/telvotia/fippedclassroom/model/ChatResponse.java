/*
 * One page of chat messages with paging totals; rows starts as an empty list.
 */
package com.telvotia.fippedclassroom.model;

import java.util.ArrayList;

/**
 * 聊天响应
 * 
 *
 */
public class ChatResponse
{
    public int total;
    public int page;
    public int pageSize;
    public ArrayList<ChatNewEntity> rows=new ArrayList<ChatNewEntity>();
}
