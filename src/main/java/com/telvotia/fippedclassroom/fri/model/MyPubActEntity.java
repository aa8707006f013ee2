/*
 * My published activity record, adding only a serialization id to ActBaseEntity.
 */
package com.telvotia.fippedclassroom.fri.model;

/**
 * 我的发布活动的实体类
 * 
 */
public class MyPubActEntity extends ActBaseEntity {

	
	private static final long serialVersionUID = 4624287889154824519L;
	
}
