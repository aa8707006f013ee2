/*
 * Interface that adds nothing to the shared view callbacks.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface StudentTermView  extends MVPViews{
}
