package com.telvotia.fippedclassroom.fri.activity;

import com.ab.activity.AbActivity;

/**
 * 评论
 */
public class PubCommentActivity extends AbActivity {
}
