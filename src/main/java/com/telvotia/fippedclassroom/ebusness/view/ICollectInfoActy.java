package com.telvotia.fippedclassroom.ebusness.view;

/**
 * usage: 我的收藏页面接口
 */
public interface ICollectInfoActy {
}
