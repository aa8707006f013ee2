/*
 * Wraps a public rows list of Themes, created empty so it starts non-null.
 */
package com.telvotia.fippedclassroom.weibo.model;

import com.telvotia.fippedclassroom.ebusness.model.pojo.Themes;

import java.util.ArrayList;
import java.util.List;

public class ThemeEntity {

    public List<Themes> rows=new ArrayList<>();

}
