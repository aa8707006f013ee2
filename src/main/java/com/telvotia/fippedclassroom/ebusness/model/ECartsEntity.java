/*
 * Describes one cart line and is also the base of each ordered goods item. Amounts are ints in
 * fen, and priceStr holds a text form of the price.
 */
package com.telvotia.fippedclassroom.ebusness.model;

/**
 * 购物车
 */
public class ECartsEntity {

    /**
     * Identifies the cart entry itself, unlike id, which names the goods; the ebcId-based cart
     * calls such as delCartGoods and postCartCount take this value.
     */
    public String ebcId;
    public String id;//商品ID
    public String pinpai;//品牌
    public String image;//图片
    public String name;//名称
    public String kind;//款式
    public String objKinds;//规格
    /**
     * Stored in fen (hundredths), so 1999 stands for 19.99.
     */
    public int price;// 单位分
    public int count;//购买数量
    public String priceStr;//单位钱
    public String priceStr1;
    public boolean isChecked;
    //简化属性
    public String exCompanyNo;
    public String expressNo;
    //折扣
    public int experienceOff;
    /**
     * experienceOff and voucherOff are ints like the matching fen amounts in EGoodsDTO.
     */
    public int voucherOff;
    //运费模板
    public String exTempId;

    @Override
    public String toString() {
        return "ECartsEntity{" +
                "ebcId='" + ebcId + '\'' +
                ", id='" + id + '\'' +
                ", pinpai='" + pinpai + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", kind='" + kind + '\'' +
                ", objKinds='" + objKinds + '\'' +
                ", price=" + price +
                ", count=" + count +
                ", priceStr='" + priceStr + '\'' +
                ", priceStr1='" + priceStr1 + '\'' +
                ", isChecked=" + isChecked +
                ", exCompanyNo='" + exCompanyNo + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", experienceOff=" + experienceOff +
                ", voucherOff=" + voucherOff +
                ", exTempId='" + exTempId + '\'' +
                '}';
    }
}
