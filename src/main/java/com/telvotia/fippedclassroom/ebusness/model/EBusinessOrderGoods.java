/*
 * Extends a cart line with an order state and maps that state to a status text and a colour
 * resource.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import com.telvotia.fippedclassroom.R;

public class EBusinessOrderGoods extends ECartsEntity {
    /**
     * 1：已经下单
     * 2：已经支付
     * 其他：已经送货
     */
    public int state;


    /**
     * Only 1 and 2 are told apart; any other value, including 0 or a negative number, reads as
     * delivered and complete.
     */
    public String getStateStr() {
        String result = "";
        if (state == 1) {
            result = "已经下单，未支付";
        } else if (state == 2) {
            result = "已经支付，宝贝正在物流途中";
        } else {
            result = "已经送货，交易完成";
        }
        return result;
    }

    public void setStateStr(String stateStr) {

    }

    /**
     * Returns a color resource id rather than a resolved colour value, so it still has to be
     * looked up through Resources before use.
     */
    public int getStateColor() {
        int resultColor = 0;
        if (state == 1 || state == 2) {
            resultColor = R.color.shape_green;
        } else {
            resultColor = R.color.colorPrimary;
        }
        return resultColor;
    }


}
