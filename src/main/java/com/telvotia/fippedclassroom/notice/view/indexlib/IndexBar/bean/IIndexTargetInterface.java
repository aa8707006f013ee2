/*
 * Contract for index-bar items: getTarget gives the text to index by, and isNeedToPinyin tells
 * whether that text should be converted to pinyin.
 */
package com.telvotia.fippedclassroom.notice.view.indexlib.IndexBar.bean;

public interface IIndexTargetInterface {
    String getTarget();


    /**
     * 是否需要转成拼音 也就是说转不转拼音，自己定义
     *
     * @return
     */
    boolean isNeedToPinyin();

}
