/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.telvotia.fippedclassroom.coureselection.view;

public interface ICourseTable {
}
