/*
 * Describes one forum section with its counters, ordering, parent link, images and memo, and can
 * carry a GoodsTypeEntity alongside. The class is Serializable and so is GoodsTypeEntity, so the
 * whole object goes through Java serialization together. toString prints every field, the nested
 * entity through its own text.
 */
package com.telvotia.fippedclassroom.ebusness.model.pojo;

import com.telvotia.fippedclassroom.ebusness.model.GoodsTypeEntity;

import java.io.Serializable;

//"id":"5867870f0cf2c67a6c775692",
//        "themeCount":1,
//        "totalCount":5,
//        "name":"专题",
//        "sectionName":"专题",
//        "introduction":"<p><br/><\/p>",
//        "totalScanCount":2,
//        "totalCommentCount":0

public class ForumSectionEntity implements Serializable{

    /**
     * id : 5867870f0cf2c67a6c775692
     * themeCount : 1
     * totalCount : 5
     * name : 专题
     * sectionName : 专题
     * introduction : <p><br></p>
     * totalScanCount : 2
     * totalCommentCount : 0
     * "postCount": 3,
     * "sort": 0,
     * "parentId": "58680c460cf2cd8b9b16a056",
     * "image": "",
     * "memo": "测试",
     * "imageBigAppSrc": null
     */

    public String fSectionId;
    /**
     * Counter fields are int and read 0 when never set, so a zero cannot be told apart from a
     * missing value.
     */
    public int themeCount;
    public int totalCount;
    public String name;
    public String sectionName;
    /**
     * introduction keeps the raw string as given; any markup in it is not stripped here.
     */
    public String introduction;
    public int totalScanCount;
    public int totalCommentCount;
    public int postCount;
    public int sort;
    /**
     * parentId is a plain string link to another section; nothing here resolves it.
     */
    public String parentId;
    public String image;
    public String memo;
    public String memoName;
    public String imageAppSrc;
    public String imageBigAppSrc;

    /**
     * Optional link to a goods category; null prints as mGoodsTypeEntity=null, and a set value
     * prints GoodsTypeEntity's text, which leaves out its mobile image fields.
     */
    public GoodsTypeEntity mGoodsTypeEntity;

    @Override
    public String toString() {
        // The label reads ForumSectionEntiy{, spelled differently from the class name, which
        // matters when searching logs.
        return "ForumSectionEntiy{" +
                "fSectionId='" + fSectionId + '\'' +
                ", name='" + name + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", introduction='" + introduction + '\'' +
                ", themeCount=" + themeCount +
                ", totalCount=" + totalCount +
                ", totalScanCount=" + totalScanCount +
                ", totalCommentCount=" + totalCommentCount +
                ", postCount=" + postCount +
                ", sort=" + sort +
                ", parentId='" + parentId + '\'' +
                ", image='" + image + '\'' +
                ", memo='" + memo + '\'' +
                ", memoName='" + memoName + '\'' +
                ", imageAppSrc='" + imageAppSrc + '\'' +
                ", imageBigAppSrc='" + imageBigAppSrc + '\'' +
                ", mGoodsTypeEntity=" + mGoodsTypeEntity +
                '}';
    }
}
