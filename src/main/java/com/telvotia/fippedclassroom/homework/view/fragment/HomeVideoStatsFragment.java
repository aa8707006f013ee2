/*
 * Declares an empty class with no members.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

public class HomeVideoStatsFragment {}
