/*
 * Declares a class with no fields or methods.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

public class ListUtils {
}
