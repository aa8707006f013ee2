/*
 * Carries a common-class list and an interest-class list, each starting empty rather than null.
 */
package com.telvotia.fippedclassroom.model;

import java.util.ArrayList;
import java.util.List;

public class ClassResponse {
    public List<CommonClassEntity> commonClass = new ArrayList<CommonClassEntity>();//公共课
    public List<InterestClassEntity> interestClass = new ArrayList<InterestClassEntity>();//兴趣课
}
