/*
 * Holds a school id and a list of Term entries that starts empty; toString prints the id quoted
 * and the list through each Term's toString.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import java.util.ArrayList;
import java.util.List;

public class TermsResponse  {

    public String schoolId;
    public List<Term> terms = new ArrayList<>();

    @Override
    public String toString() {
        return "TermsResponse{" +
                "schoolId='" + schoolId + '\'' +
                ", terms=" + terms +
                '}';
    }


}
