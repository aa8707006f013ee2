/*
 * Groups a kind's id and name with its list of IdValuePairDTO specs.
 */
package com.telvotia.fippedclassroom.ebusness.model;

import java.util.ArrayList;
import java.util.List;

public class KindDTO {
    public String kindId;
    public String kindName;
    /**
     * Created empty for each instance so entries can be added at once without a null check, unless
     * it is later replaced with null.
     */
    public List<IdValuePairDTO> specList=new ArrayList<IdValuePairDTO>();

    @Override
    public String toString() {
        return "KindDTO{" +
                "kindId='" + kindId + '\'' +
                ", kindName='" + kindName + '\'' +
                ", specList=" + specList +
                '}';
    }
}
