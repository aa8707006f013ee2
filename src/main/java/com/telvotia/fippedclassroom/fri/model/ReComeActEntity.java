/*
 * Upcoming activity record, adding only a serialization id to ActBaseEntity.
 */
package com.telvotia.fippedclassroom.fri.model;

/**
 * 即将到来的活动
 *
 */
public class ReComeActEntity extends ActBaseEntity {
    private static final long serialVersionUID = 4624287889154824519L;
}
