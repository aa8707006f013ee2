/*
 * User info that carries only the inherited value and idStr fields.
 */
package com.telvotia.fippedclassroom.videocourse.model;

public class VideoUserInfo extends ObjectBaseInfo {
}
