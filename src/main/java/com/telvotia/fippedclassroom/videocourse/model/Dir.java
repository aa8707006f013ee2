/*
 * Serializable tree node. children holds nested Dir nodes, and parentId names the id of the parent
 * node.
 */
package com.telvotia.fippedclassroom.videocourse.model;

import java.io.Serializable;
import java.util.List;

public class Dir implements Serializable {
    public String name;
    public String id;
    public List<Dir> children;
    public String parentId;
    public int sort;
    public int owner;

}
