package com.telvotia.fippedclassroom.ebusness.model;

import java.io.Serializable;

/**
 * An id with its display value, e.g. a goods spec or an image.
 */
public class IdValuePairDTO implements Serializable {
    public String id;
    public String name;
}
