/*
 * Keeps one shared map of chat groups keyed by room id, backed by the local group table. getGroups
 * fills the map from the table when it is empty. setGroups replaces the map and rewrites the table
 * so it matches.
 */
package com.telvotia.fippedclassroom.manager;

import android.content.Context;

import com.telvotia.fippedclassroom.dao.GroupEntityDao;
import com.telvotia.fippedclassroom.model.GroupEntity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListManager{
	Context mContext;
	
	public static GroupListManager gm;
	
	Map<String,GroupEntity> groups = new HashMap<String, GroupEntity>();;
	
	private static final String TAG = "GroupListManager";
	
	private GroupListManager(Context context){
		mContext = context;
	}
	
	/**
	 * The first call's context is kept for all later DAO work; later contexts are ignored.
	 */
	public static GroupListManager getInstance(Context context){
		if(gm == null){
			gm = new GroupListManager(context);
		}
		return gm;
	}
	
	public Map<String, GroupEntity> getGroups(){
		if(groups == null){
			GroupEntityDao groupEntityDao = new GroupEntityDao(mContext);
			List<GroupEntity> list = groupEntityDao.getLocGroupList();
			
			for(GroupEntity ee: list){
				groups.put(ee.getRoomid(), ee);
			}
			
		}
		// When the map is empty, every stored group is loaded again; groups with the same room id
		// overwrite one another, so the last one read wins.
		if(groups != null && groups.size()==0){
			GroupEntityDao groupEntityDao = new GroupEntityDao(mContext);
			List<GroupEntity> list = groupEntityDao.getLocGroupList();
			for(GroupEntity ee: list){
				groups.put(ee.getRoomid(), ee);
			}
		}
		
		
		return groups;
	}
	
	/**
	 * Keeps the caller's map object itself, then deletes all stored groups and saves each value,
	 * so the table mirrors the map.
	 */
	public void setGroups(Map<String, GroupEntity> groups){
		this.groups = groups;
		
		GroupEntityDao groupEntityDao = new GroupEntityDao(mContext);
		groupEntityDao.deleteAllEntity();
		
		Collection<GroupEntity> entities = groups.values();
		for(GroupEntity ee: entities){
			groupEntityDao.saveGroupEntity(ee);
		}
		
	}
	
}
