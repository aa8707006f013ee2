package com.telvotia.fippedclassroom.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 界面接口缓存
 */
@Table(name = "api_cache")
public class FLApiCache implements Serializable{
	/**
	 * Fixed version id keeps serialized copies compatible across builds.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Local primary key, separate from userId and apiName. The column names must match the
	 * existing api_cache table, or stored rows are no longer mapped.
	 */
	@Id
	@Column(name = "_id")
	private int _id;	
	
	@Column(name = "user_id")
	private int userId; // 用户ID
	
	/**
	 * Together with userId, identifies which cached result belongs to which interface call.
	 */
	@Column(name = "api_name")
	private String apiName; // 接口地址

	@Column(name = "api_result")    
	private String apiResult; // 接口返回内容

	/**
	 * @return the _id
	 */
	public int get_id() {
		return _id;
	}

	/**
	 * @param _id the _id to set
	 */
	public void set_id(int _id) {
		this._id = _id;
	}

	/**
	 * @return the apiName
	 */
	public String getApiName() {
		return apiName;
	}

	/**
	 * @param apiName the apiName to set
	 */
	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @return the apiResult
	 */
	public String getApiResult() {
		return apiResult;
	}
	
	/**
	 * @param apiResult the apiResult to set
	 */
	public void setApiResult(String apiResult) {
		this.apiResult = apiResult;
	}
	
}
