/*
 * Wraps a list of ExtendTeacherMainEntity items under the field rows.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.List;

public class ExtendTeacherMainPojo {

        public List<ExtendTeacherMainEntity> rows;

}
