/*
 * Serializable holder for a group's member list, a separate count, and the isgroupmain flag.
 */
package com.telvotia.fippedclassroom.model;

import com.telvotia.fippedclassroom.groupchat.model.GroupExtral;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberListPojo implements Serializable{
public  static final long serialVersionUID = 1L;
public GroupMemberListPojo() {
		super();
	
}


	/**
	 * Public and starts as an empty list; the getter returns this same list typed as List.
	 */
	public  ArrayList<GroupExtral> groupmemberList=new ArrayList<GroupExtral>();

	public boolean isgroupmain;

     public boolean isIsgroupmain() {
		return isgroupmain;
	}

	public void setIsgroupmain(boolean isgroupmain) {
		this.isgroupmain = isgroupmain;
	}

	/**
	 * Set on its own and never tied to groupmemberList.size().
	 */
	public  int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<GroupExtral> getGroupmemberList() {
		return groupmemberList;
	}



	/**
	 * Takes an ArrayList while the getter returns a List, so a list obtained from the getter needs
	 * a cast or a copy before it can be passed back here.
	 */
	public void setGroupmemberList(ArrayList<GroupExtral> groupmemberList) {
		this.groupmemberList = groupmemberList;
	}

	
	
	
	
}
