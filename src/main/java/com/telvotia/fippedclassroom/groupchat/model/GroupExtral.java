package com.telvotia.fippedclassroom.groupchat.model;

import com.telvotia.fippedclassroom.model.GroupMember;

import java.io.Serializable;

/**
 * 类描述：群聊父类
 */
public class GroupExtral extends GroupMember implements Serializable{

	/**
	 * operction 操作类型
	 */
	public int operction;

}
