/*
 * Holds the fields of an Alipay mobile order; toString renders them as key="value" pairs joined by
 * & in a fixed order.
 */
package com.telvotia.fippedclassroom.ebusness.model.pay;

import com.telvotia.fippedclassroom.Constant;

public class OrderInfo {
    public String body = "测试";
    public String service = "mobile.securitypay.pay";
    public String payment_type = "1";
    public String _input_charset = "utf-8";
    public String it_b_pay = "30m";
    public String sign_type = "RSA";
    public String partner;
    public String seller_id;
    public String out_trade_no;
    public String subject;
    public String total_fee;
    public String sign;
    /**
     * Built once from Constant.SERVER_ADDRESS with the notify path appended; toString writes this
     * constant, not the notify_url field.
     */
    private static final String NOTIFY_URL = Constant.SERVER_ADDRESS + "mall/order/notify.do";
    public String notify_url;

    @Override
    public String toString() {
        // A null field prints as the text null, e.g. partner="null"; with total_fee "0.01" the
        // pair reads &total_fee="0.01". body, service, payment_type, _input_charset and it_b_pay
        // are written as literals, so assigning those fields does not change the result.
        String orderInfo = "partner=\"" + partner + "\"";
        orderInfo += "&seller_id=\"" + seller_id + "\"";
        orderInfo += "&out_trade_no=\"" + out_trade_no + "\"";
        orderInfo += "&subject=\"" + subject + "\"";
        orderInfo += "&body=\"" + "测试" + "\"";
        orderInfo += "&total_fee=\"" + total_fee + "\"";
        orderInfo += "&notify_url=\"" + NOTIFY_URL + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // sign is taken as set on the field and is not computed here; it goes just before
        // sign_type at the end.
        orderInfo += "&sign=\"" + sign + "\"";

        orderInfo += "&sign_type=\"" + sign_type + "\"";

        return orderInfo;
    }
}
