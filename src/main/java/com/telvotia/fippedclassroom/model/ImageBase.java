/*
 * Abstract serializable base holding an image's id, path and path name.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;

public abstract class ImageBase implements Serializable{
	public String pathName;
	public String path;
	public String id;
}
