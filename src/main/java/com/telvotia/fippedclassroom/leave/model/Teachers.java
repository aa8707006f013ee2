/*
 * Wraps the teacher list reply as rows of UserInfoDetail, with toString over those rows.
 */
package com.telvotia.fippedclassroom.leave.model;

import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.List;

public class Teachers {


    public List<UserInfoDetail> rows;

    @Override
    public String toString() {
        return "Teachers{" +
                "rows=" + rows +
                '}';
    }



}
