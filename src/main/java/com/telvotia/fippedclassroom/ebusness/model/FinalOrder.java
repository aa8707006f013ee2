/*
 * Holds an order's final total, a flag, a voucher id and two int prices; unlike its neighbours it
 * is not Serializable.
 */
package com.telvotia.fippedclassroom.ebusness.model;

public class FinalOrder {
    /**
     * totalOrderPrice is a double while exprencePrice and voucherPrice are int, so mixing them in
     * arithmetic widens the ints to double.
     */
    public double totalOrderPrice;
    public boolean userdExpec;
    public String voucherId;
    public int exprencePrice;
    public int voucherPrice;

    @Override
    public String toString() {
        return "FinalOrder{" +
                "totalOrderPrice=" + totalOrderPrice +
                ", userdExpec=" + userdExpec +
                ", voucherId='" + voucherId + '\'' +
                ", exprencePrice=" + exprencePrice +
                ", voucherPrice=" + voucherPrice +
                '}';
    }
}
