/*
 * Stores the index letter of an entry and returns the same value as the suspension title category,
 * so the index bar and the title decoration group by one value. Every entry reports
 * isShowSuspension as true.
 */
package com.telvotia.fippedclassroom.notice.view.indexlib.IndexBar.bean;

import com.telvotia.fippedclassroom.notice.view.indexlib.suspension.ITitleCategoryInterface;

/**
 * 带索引首字母的数据，首字母即悬浮标题的分类
 */

public abstract class BaseIndexTagBean implements ITitleCategoryInterface {
    /**
     * 所属的分类（拼音首字母，或 #）
     */
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public BaseIndexTagBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public String getTitleCategory() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
