/*
 * Callback contract that receives a VouchersResponse on success and reports a separate recharge
 * operation. The recharge has show and hide progress hooks, a success callback with an id string
 * and an error callback with a message.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.ebusness.model.VouchersResponse;

/**
 * usage: 卡券列表
 */
public interface MyConponableView extends AnchViews {
    public void showSuccess(VouchersResponse response);



    public void showRecharteProgress();

    public void hiddenRechargeProgress();

    public void showRechargeSuccess(String preferenseID);

    public void showRechargeError(String errorInfo);
}
