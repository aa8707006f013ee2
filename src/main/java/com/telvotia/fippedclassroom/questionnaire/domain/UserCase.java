/*
 * Shared entry point for use cases: a page number and a mode that says whether to refresh or load
 * more.
 */
package com.telvotia.fippedclassroom.questionnaire.domain;

public interface UserCase {
    void execute(int currentPage, int modelRefresh);
}
