/*
 * View callback handed a local file to render as a PDF.
 */
package com.telvotia.fippedclassroom.questionnaire.view;

import java.io.File;

public interface PDFLoadView extends MVPViews{
    public void showPdf(File file);
}
