/*
 * Class with no fields or methods.
 */
package com.telvotia.fippedclassroom.extendclass.model;

public class GradeExEntity {
}
