/*
 * Generic view contract whose single success callback receives a response of type T.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface IGenertorView<T> extends MVPViews {
    public void showSuccess(T response);
}
