/*
 * Holds one page of friend requests: the total and this page's rows, which start as an empty list.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请列表的分页返回
 */
public class ApplyFriendUserEntityListPojo {

	public int total;
	public List<ApplyFriendEntity> rows = new ArrayList<ApplyFriendEntity>();
}
