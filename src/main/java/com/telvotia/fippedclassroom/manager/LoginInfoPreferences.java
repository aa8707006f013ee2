/*
 * Declares an empty class with no fields or methods.
 */
package com.telvotia.fippedclassroom.manager;

public class LoginInfoPreferences {
}
