package com.telvotia.fippedclassroom.notice.view.indexlib.suspension;

/**
 * 判断是不是要悬浮
 */

public interface ITitleCategoryInterface {

    /**
     * 该item 是否要悬浮显示
     *
     * @return
     */
    boolean isShowSuspension();


    /**
     * 悬浮显示时使用的标题分类
     *
     * @return
     */
    String getTitleCategory();
}
