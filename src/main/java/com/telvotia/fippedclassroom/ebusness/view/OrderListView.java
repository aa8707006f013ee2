package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.ebusness.model.EOrderInfoDTO;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface OrderListView extends MVPViews{
    /**
     * Receives the orders as a list of transfer objects in one call.
     */
    public void showSussess(List<EOrderInfoDTO> dtos);
}
