package com.telvotia.fippedclassroom.ebusness.model.pay;

/**
 * AliPayClient calls exactly one of these per pay result, always on the main thread.
 */
public interface PayCallback {

    /**
     * 调起支付，但是结果未确定
     *
     * @param resultInfo
     * @param resultStatus
     */
    void onWaitting(String resultInfo, String resultStatus);

    /**
     * 取消支付
     *
     * @param resultInfo
     * @param resultStatus
     */
    void onCancle(String resultInfo, String resultStatus);

    /**
     * 支付成功
     *
     * @param resultInfo
     * @param resultStatus
     */
    void onSuccess(String resultInfo, String resultStatus);
}
