/*
 * Holds the full detail of one goods item: identity, text, images, variants, comment summary,
 * categories and money amounts. Each amount is stored as an int in fen, and the four converters
 * below return it as a double by dividing by 100.0. toString prints the raw fen values and expands
 * the two category arrays.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EGoodsDTO {
    /**
     * 商品ID
     */
    public String goodsId;
    /**
     * 商品名称
     */
    public String goodsName;
    /**
     * 介绍
     */
    public String introduction;
    /**
     * 单位分
     */
    public int price;
    /**
     * 建议图片
     */
    public String suggestImage;
    /**
     * 实际图片
     */
    public List<IdValuePairDTO> images = new ArrayList<>();
    /**
     * 图文详情
     */
    public String html;
    /**
     * 上架状态
     */
    public int state;
    /**
     * 出售数量
     */
    public int sellCount;

    /**
     * 类型
     */
    public List<KindDTO> kindDTOList = new ArrayList<>();

    /**
     * 评论
     */
    public List<NameValuePairDTO> commentSummary = new ArrayList<>();

    /**
     * 受欢迎流行度
     */
    public int pupolarLevel;

    /**
     * 品牌
     */
    public String brand;
    /**
     *  年龄段
     */
    public String[] ageCategoryList;

    /**
     * 商品类型
     */
    public String[] goodsCategoryList;

    /**
     * 折扣价格 单位分
     */
    public int discountPrice;
    /**
     * 成长之翼抵消 单位分
     */
    public int experienceOff;

    /**
     * 积分抵消 单位分
     */
    public int voucherOff;

    /**
     * 运费模板
     */
    public String expressTemplateId;

    /**
     * 价格
     *
     * @return
     */
    public double getPrice() {
        // Dividing by 100.0 keeps the fraction: 1999 gives 19.99, where integer division by 100
        // would give 19.
        return price / 100.0;
    }


    /**
     * 折扣价
     *
     * @return
     */
    public double getDiscountPrice() {
        // The discount is converted the same way; 0 gives 0.0.
        return discountPrice / 100.0;
    }

    /**
     * 成长之翼抵消
     *
     * @return
     */
    public double getexperienceOff() {
        // The same conversion applies to the growth offset: 350 becomes 3.5.
        return experienceOff / 100.0;
    }

    /**
     * 优惠券抵消
     *
     * @return
     */
    public double voucherOff() {
        return voucherOff / 100.0;
    }

    @Override
    public String toString() {
        // Arrays.toString is used for the two String arrays because an array's own toString prints
        // only its type and hash.
        return "EGoodsDTO{" +
                "goodsId='" + goodsId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", introduction='" + introduction + '\'' +
                ", price=" + price +
                ", suggestImage='" + suggestImage + '\'' +
                ", images=" + images +
                ", html='" + html + '\'' +
                ", state=" + state +
                ", sellCount=" + sellCount +
                ", kindDTOList=" + kindDTOList +
                ", commentSummary=" + commentSummary +
                ", pupolarLevel=" + pupolarLevel +
                ", brand='" + brand + '\'' +
                ", ageCategoryList=" + Arrays.toString(ageCategoryList) +
                ", goodsCategoryList=" + Arrays.toString(goodsCategoryList) +
                ", discountPrice=" + discountPrice +
                ", experienceOff=" + experienceOff +
                ", voucherOff=" + voucherOff +
                ", expressTemplateId='" + expressTemplateId + '\'' +
                '}';
    }
}
