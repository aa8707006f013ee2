/*
 * Abstract base for index-bar items that keeps a pinyin string next to the tag from
 * BaseIndexTagBean; subclasses give the target text and say whether it needs converting.
 */
package com.telvotia.fippedclassroom.notice.view.indexlib.IndexBar.bean;

/**
 * 继承它，方便拼音转换
 */

public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface {
    /**
     * Null until setBaseIndexPinyin is called.
     */
    private String baseIndexPinyin;

    public BaseIndexPinyinBean() {
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String pinyin) {
        baseIndexPinyin = pinyin;
    }

}
