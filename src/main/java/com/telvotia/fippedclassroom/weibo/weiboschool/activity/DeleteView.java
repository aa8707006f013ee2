/*
 * Callback the delete presenter uses to report a successful deletion.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.activity;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface DeleteView extends MVPViews {
    
    public void showSuccess();
}
