/*
 * Records when each vote was last viewed for one user. view(voteId) creates the map on first use
 * and stores the current time under that id, so a repeat view of the same vote overwrites its
 * earlier timestamp.
 */
package com.telvotia.fippedclassroom.vote.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ElectViewTime {

	private int userId;
	Map<String, Date> viewTime;
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public Map<String, Date> getViewTime() {
		return viewTime;
	}
	public void setViewTime(Map<String, Date> viewTime) {
		this.viewTime = viewTime;
	}
	
	public void view(String voteId) {
		if (getViewTime() == null) {
			setViewTime(new HashMap<String, Date>());
		}
		
		getViewTime().put(voteId, new Date());
	}
}
