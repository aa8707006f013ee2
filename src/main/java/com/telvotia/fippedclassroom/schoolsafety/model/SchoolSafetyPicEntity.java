/*
 * Data holder for a photo-upload reply: its path list carries the server-side names of the
 * uploaded files.
 */
package com.telvotia.fippedclassroom.schoolsafety.model;

import java.util.ArrayList;

public class SchoolSafetyPicEntity {
    public ArrayList<String> path;
}
