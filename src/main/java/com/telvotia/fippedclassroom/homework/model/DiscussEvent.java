/*
 * Holds a single public id string and nothing else.
 */
package com.telvotia.fippedclassroom.homework.model;

/**
 * 类描述：通知模块接收被讨论的事件
 */
public class DiscussEvent {
    public String id;

}
