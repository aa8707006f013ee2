/*
 * Callback contract for an order confirmation screen that loads addresses, the cart entries being
 * ordered, ExpencesInfo and an express amount, and then creates and updates an order. Most of
 * these loads pair a success callback with an error callback that takes a message string.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.model.ECartReponse;
import com.telvotia.fippedclassroom.ebusness.model.ExpencesInfo;

import java.util.List;

/**
 * usage:  临时订单view
 */
public interface TempOrderView extends AnchViews {
    /**
     * Pairs with showAddressError.
     */
    public void showAdresses(List<AdressEntity> adresses);

    /**
     * Pairs with showTempOrderListError.
     */
    public void showTempOrderList(ECartReponse eCartsEntities);


    public void showExperenceSeccuess(ExpencesInfo expencesInfo);


    /**
     * This and hiddenOrderInfoprogress bracket the order info fetch, whose results go to
     * showOrderInfoSeccuess or showErrorOrderInfo.
     */
    public void showOrderInfoProgress();

    public void hiddenOrderInfoprogress();

    public void showOrderInfoSeccuess(String orderId);

    public void showErrorOrderInfo(String error);

    public void hiddenProgress();

    public void createOrderSussess(String orderId);

    public void showSuccess();

    /**
     * The price arrives as a string; showExpressAmountError is its failure counterpart.
     */
    public void showexpressAmount(String price);

    public void showAddSelectedSussess(String sussessInfo);

    public void showAddSelectedError(String errorInfo);

    public void showExpressAmountError(String errorInfo);

    public void showExperenceError(String errorInfo);

    public void showAddressError(String errorInfo);

    public void showTempOrderListError(String errorInfo);

    /**
     * Receives an order id; showNotifyServerUpdateOrderError is its failure counterpart.
     */
    public void notifyServerUpdateOrder(String orderId);

    public void showNotifyServerUpdateOrderError(String errorInfo);

    /**
     * This and hiddenrderCreateProgress bracket order creation, paired with createOrderSussess and
     * showCreateOrderError.
     */
    public void showOrderCreateProgress();

    public void hiddenrderCreateProgress();

    public void showCreateOrderError(String errorInfo);
}
