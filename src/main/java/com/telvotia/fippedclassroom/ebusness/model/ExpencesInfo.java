/*
 * Holds a growth-wing balance as returned by getExperiences; getExpPrice converts it at 10 fen per
 * unit, so 25 becomes 250 fen.
 */
package com.telvotia.fippedclassroom.ebusness.model;

/***
 * 成长翼
 */

public class ExpencesInfo {
    private int exp;

    public int getExp() {
        return exp;
    }

    /**
     * 成长翼的价格
     * 1exp=10fen
     * @return
     */
    public int getExpPrice(){
        return exp*10;
    }

    @Override
    public String toString() {
        return "ExpencesInfo{" +
                "exp=" + exp +
                '}';
    }
}
