/*
 * Wraps a list of vouchers.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.ArrayList;
import java.util.List;

public class VouchersResponse {
    /**
     * Starts as an empty list, so it can be iterated without a null check unless it is replaced
     * with null.
     */
    public List<Voucher> vouchers = new ArrayList<>();

    @Override
    public String toString() {
        return "VouchersResponse{" +
                "vouchers=" + vouchers +
                '}';
    }
}
