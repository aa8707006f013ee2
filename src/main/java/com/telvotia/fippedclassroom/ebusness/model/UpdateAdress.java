/*
 * Carries an id together with a list of AdressEntity entries, both printed by toString.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.List;

public class UpdateAdress {
    public String id;
    public List<AdressEntity> list;

    @Override
    public String toString() {
        return "UpdateAdress{" +
                "id='" + id + '\'' +
                ", list=" + list +
                '}';
    }
}
