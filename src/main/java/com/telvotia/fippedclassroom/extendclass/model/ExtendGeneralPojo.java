/*
 * Wraps a list of ExtendGeneralEntity items under the field transcriptList.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.List;

public class ExtendGeneralPojo {
    public List<ExtendGeneralEntity> transcriptList;

}
