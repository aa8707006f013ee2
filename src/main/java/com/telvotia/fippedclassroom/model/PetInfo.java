/*
 * Holds one pet's record in private fields, with a plain setter and getter for each and no
 * validation or conversion between them: what a setter receives is what the matching getter
 * returns. Dates stay strings exactly as supplied, and the two int flags read 0 until set.
 */
package com.telvotia.fippedclassroom.model;

public class PetInfo {

    /**
     * id and petid are two separate String identifiers, and nothing in this class links them or
     * checks one against the other.
     */
    private String id;  //pet 数据库id
    private String minpetimage;//小宠物界面用
    private String maxpetimage;//大宠物界面(和宠物详情界面)
    private String petname;//宠物名称
    private String petexplain;//宠物说明文字
    private String middlepetimage;//宠物宝箱中用
    private String petid;//宠物id
    private String petimage;//宠物图标
    /**
     * createdate and updatedate are never parsed here, so their format is whatever the caller
     * stored.
     */
    private String createdate;//插入数据库时间
    /**
     * ishatch and selecttype are ints, not booleans, and their setters accept any int, so callers
     * decide which values mean yes and which mean no.
     */
    private int    ishatch;//是否已孵蛋
    private String updatedate;//更新时间
    private int selecttype;//是否被选做展示用宠物

    public void setId(String id) {
        this.id = id;
    }

    public void setMinpetimage(String minpetimage) {
        this.minpetimage = minpetimage;
    }

    public void setMaxpetimage(String maxpetimage) {
        this.maxpetimage = maxpetimage;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public void setPetexplain(String petexplain) {
        this.petexplain = petexplain;
    }

    public void setMiddlepetimage(String middlepetimage) {
        this.middlepetimage = middlepetimage;
    }

    public void setPetid(String petid) {
        this.petid = petid;
    }

    public void setPetimage(String petimage) {
        this.petimage = petimage;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setIshatch(int ishatch) {
        this.ishatch = ishatch;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setSelecttype(int selecttype) {
        this.selecttype = selecttype;
    }

    public String getId() {
        return id;
    }

    public String getMinpetimage() {
        return minpetimage;
    }

    public String getMaxpetimage() {
        return maxpetimage;
    }

    public String getPetname() {
        return petname;
    }

    public String getPetexplain() {
        return petexplain;
    }

    public String getMiddlepetimage() {
        return middlepetimage;
    }

    public String getPetid() {
        return petid;
    }

    public String getPetimage() {
        return petimage;
    }

    public String getCreatedate() {
        return createdate;
    }

    public int getIshatch() {
        return ishatch;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public int getSelecttype() {
        return selecttype;
    }
}
