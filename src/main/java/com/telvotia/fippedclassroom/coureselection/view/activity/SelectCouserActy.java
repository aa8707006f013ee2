/*
 * Reads term and gradeId from the launching intent and shows a StudentCouserSelection built from
 * them in the content area.
 */
package com.telvotia.fippedclassroom.coureselection.view.activity;

import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.view.fragment.StudentCouserSelection;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

public class SelectCouserActy  extends AbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_dir);
        WindowsUtil.initDisplayDefaultTitle(this, "选科");
        String  term=getIntent().getStringExtra("term");
        String  gradeId=getIntent().getStringExtra("gradeId");
        getIntent().getStringExtra("xkId");


        StudentCouserSelection mStudentCouserSelection=  StudentCouserSelection.newInstance(term,gradeId);
        // replace puts this one fragment in R.id.content; StudentMainAct opens this screen only
        // after checking that both values are non-empty.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mStudentCouserSelection).commit();

    }
}
