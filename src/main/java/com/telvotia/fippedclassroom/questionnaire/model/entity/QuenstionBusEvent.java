/*
 * Serializable event holding one support flag, false until a caller sets it.
 */
package com.telvotia.fippedclassroom.questionnaire.model.entity;

import java.io.Serializable;

public class QuenstionBusEvent implements Serializable {
    public boolean isSupport = false;
    public QuenstionBusEvent(){

    }
}
