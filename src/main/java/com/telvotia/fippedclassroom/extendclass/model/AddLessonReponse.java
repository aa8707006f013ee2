/*
 * Response that adds one AddLessonTimeEntity, in message, to the inherited HttpStateModel fields.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import com.telvotia.fippedclassroom.model.HttpStateModel;

public class AddLessonReponse extends HttpStateModel {
    public AddLessonTimeEntity message;

}
