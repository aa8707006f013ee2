/*
 * View contract with one callback that receives a list of AdressEntity objects to display.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface AdressEbusiVIew extends MVPViews {
    public void showAdresses(List<AdressEntity> adresses);
}
