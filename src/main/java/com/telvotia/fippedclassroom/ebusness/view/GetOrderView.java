/*
 * Callback contract for fetching an order, with progress show and hide, success carrying the order
 * id string, and an error message.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.AnchViews;

public interface GetOrderView extends AnchViews {
    public void showOrderInfoProgress();
    public void hiddenOrderInfoprogress();
    public void showOrderInfoSeccuess(String orderId);
    public void showErrorOrderInfo(String error);
}
