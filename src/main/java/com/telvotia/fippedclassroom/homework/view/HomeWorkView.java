/*
 * An MVP view contract that adds one callback, for rendering a list of class sections, on top of
 * MVPViews.
 */
package com.telvotia.fippedclassroom.homework.view;

import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

import java.util.List;

public interface HomeWorkView extends MVPViews {
    void renderSection(List<ClassEntitySection> sections);
}
