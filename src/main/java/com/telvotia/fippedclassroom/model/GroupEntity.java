/*
 * Maps one chat group to the group_entity table through ORM annotations. It keeps a local key _id
 * alongside the server id and the room id. GroupListManager uses the room id as its map key, so
 * two entities with the same room id replace each other there.
 */
package com.telvotia.fippedclassroom.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "group_entity")
public class GroupEntity implements Serializable {

	/**
	 * Local primary key; neither constructor sets it, so new objects carry 0 here.
	 */
	@Id
	@Column(name = "_id")
	private	 int _id;     //本地主键
	
	@Column(name = "id")
	private String id ;     //群聊id
	@Column(name = "createDate")
	private String createDate ;     //群聊时间
	@Column(name = "delflg")
	private int delflg ;    //群聊状态
	@Column(name = "groupname")
	private String groupname ;  //群聊名称
	@Column(name = "maingroup")
	private int maingroup;
	/**
	 * All member ids are kept in one string; this class neither splits nor checks it.
	 */
	@Column(name = "useridAry")
	private String useridAry ;  //群聊用户id
	@Column(name = "roomid")
	private String roomid ;     //群聊房间id
	
	/**
	 * The parameter order differs from the field order: maingroup and createDate come before
	 * useridAry and delflg, and roomid is last, so positional calls must follow this signature.
	 */
	public GroupEntity(String id,  String groupname, int maingroup,
			String createDate, String useridAry, int delflg,String roomid) {
		super();
		this.id = id;
		this.groupname = groupname;
		this.maingroup = maingroup;
		this.createDate = createDate;
		this.useridAry = useridAry;
		this.delflg = delflg;
		this.roomid = roomid;
	}
	
	/**
	 * Leaves every field at its default of null or 0.
	 */
	public GroupEntity() {
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public int getMaingroup() {
		return maingroup;
	}
	public void setMaingroup(int maingroup) {
		this.maingroup = maingroup;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getUseridAry() {
		return useridAry;
	}
	public void setUseridAry(String useridAry) {
		this.useridAry = useridAry;
	}
	public int getDelflg() {
		return delflg;
	}
	public void setDelflg(int delflg) {
		this.delflg = delflg;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	

	
}
