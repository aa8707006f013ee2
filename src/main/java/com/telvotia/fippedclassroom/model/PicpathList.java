/*
 * An ORM row pairing a weibo id with one picture path, keyed by the _id column; the class has no
 * accessors.
 */
package com.telvotia.fippedclassroom.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * A cached weibo picture path.
 */
@Table(name = "picpath_list")
public class PicpathList {

	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "weiboid")
	private String weiboid;

	@Column(name = "picpath")
	private String picpath;
}
