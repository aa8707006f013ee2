/*
 * Pairs a name with an int value.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.model;

public class ScoreEnty {

    public String name;
    public int value;

    /**
     * Quotes the int value like a string, so a value of 90 prints as value='90'.
     */
    @Override
    public String toString() {
        return "ScoreEnty{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
