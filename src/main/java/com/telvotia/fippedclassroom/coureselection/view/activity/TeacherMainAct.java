/*
 * Teacher's own timetable screen. It titles the page, shows TeacherMineFragement in the content
 * area, and puts an icon on the right of the title bar that opens the three-tab
 * SchoolmasterMainAct.
 */
package com.telvotia.fippedclassroom.coureselection.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.view.fragment.TeacherMineFragement;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class TeacherMainAct  extends AbActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_dir);
        WindowsUtil.initDisplayDefaultTitle(this, "我的课表");
        WindowsUtil.setDefeultDrableRightView(this, R.drawable.more_class_time_table, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherMainAct.this,SchoolmasterMainAct.class));
            }
        });
        TeacherMineFragement mTeacherMineFragement=new TeacherMineFragement();
        // replace rather than add, so a recreated activity swaps in a fresh fragment instead of
        // stacking one over the restored copy.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mTeacherMineFragement).commit();


    }


}
