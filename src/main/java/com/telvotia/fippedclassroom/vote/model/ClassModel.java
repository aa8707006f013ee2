/*
 * Serializable holder pairing a class identifier with its display name.
 */
package com.telvotia.fippedclassroom.vote.model;

import java.io.Serializable;

public class ClassModel implements Serializable{
    public String id;
    public String classname;
}
