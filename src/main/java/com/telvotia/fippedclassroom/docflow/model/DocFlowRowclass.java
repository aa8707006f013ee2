package com.telvotia.fippedclassroom.docflow.model;

import java.util.List;

/**
 * One group row. t is the group entry and list holds its members; either may be null.
 */
public class DocFlowRowclass {
    // field name matches the JSON key used by fastjson
    public DocFlowRowEntity t;
    public List<DocFlowRowEntity> list;

}
