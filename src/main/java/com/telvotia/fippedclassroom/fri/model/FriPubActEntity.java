/*
 * Friend's published activity record, inheriting every field from ActBaseEntity and adding only a
 * serialization id.
 */
package com.telvotia.fippedclassroom.fri.model;

/**
 * 朋友的发布活动，实体类
 *
 */
public class FriPubActEntity extends ActBaseEntity {

	private static final long serialVersionUID = 4624287889154824519L;
}
