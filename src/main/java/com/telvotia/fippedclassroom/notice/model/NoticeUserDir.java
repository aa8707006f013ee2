package com.telvotia.fippedclassroom.notice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of notice recipients: the group (t) and its members (list).
 */
public class NoticeUserDir {
    public NoticeCommomEntity t;
    public List<NoticeCommomEntity> list = new ArrayList<NoticeCommomEntity>();

    public List<NoticeCommomEntity> getList() {
        return list;
    }
}
