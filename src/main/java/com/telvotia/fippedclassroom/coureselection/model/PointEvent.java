/*
 * Holds two int fields printed by toString; EventCouse keeps a list of these in pointList.
 */
package com.telvotia.fippedclassroom.coureselection.model;

/**
 * 事件安排
 */

public class PointEvent {
    public int x;
    public int y;

    @Override
    public String toString() {
        return "PointEvent{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
