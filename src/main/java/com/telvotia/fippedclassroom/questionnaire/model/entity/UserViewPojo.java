/*
 * Serializable holder for a map from Integer keys to UserView. The map is made empty in the
 * constructor, so callers can add entries right away without a null check.
 */
package com.telvotia.fippedclassroom.questionnaire.model.entity;

import java.io.Serializable;
import java.util.HashMap;

public class UserViewPojo implements Serializable{

    public HashMap<Integer,UserView> list;

    public UserViewPojo(){
        list = new HashMap<Integer, UserView>();
    }
}
