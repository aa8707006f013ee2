package com.telvotia.fippedclassroom.fri.activity;

import com.ab.activity.AbActivity;

/**
 * 发表讨论
 */
public class PubDiscussActivity extends AbActivity {
}
