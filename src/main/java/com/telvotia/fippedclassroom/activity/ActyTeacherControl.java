/*
 * Opens the voucher dialog activity only when the user's role is neither student nor parent,
 * JionTime reports no earlier join, and JionTime.isActive() is true.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Context;
import android.content.Intent;

import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;

public class ActyTeacherControl {
    private static final String TAG = "ActyTeacherControl";
    public Context context;
    JionTime jionTime;

    public ActyTeacherControl(Context context) {
        this.context = context;
        jionTime = new JionTime();
    }

    public void showActyDialog() {
        int own = UserInfoDetail.getOwnRole();
        if (!UserRole.isStudentOrParent(own) && !jionTime.isJoined() && JionTime.isActive()) {
            Intent intent = new Intent(context, ActyAlertDialog.class);
            context.startActivity(intent);
        }

    }

}
