/*
 * Callbacks for the five document actions. Agree, refuse and redirect also take receiver ids,
 * while publish and abandon take only docId.
 */
package com.telvotia.fippedclassroom.docflow.presenter;

/**
 * 通知操作 回调
 */
public interface OnAbandonReviewLisenter {
    void agreeDocFlow(String docId,String receiveId, String receiveDepartmentId);
    void publicDocFlow(String docId);
    void refuseDocFlow(String docId,String receiveId, String receiveDepartmentId);
    void redirectDocFlow(String docId,String receiveId, String receiveDepartmentId);
    void abandonDocFlow(String docId);
}
