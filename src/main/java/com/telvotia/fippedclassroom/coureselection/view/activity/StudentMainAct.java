/*
 * Student timetable screen with a single tab holding a StudentMyClassFragment, plus a select
 * button that opens SelectCouserActy. The button reads term and gradeId from that fragment, so the
 * activity keeps a reference to it. That reference is set either when the activity creates the
 * fragment or when the framework re-attaches one after a restore.
 */
package com.telvotia.fippedclassroom.coureselection.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.telvotia.fippedclassroom.coureselection.view.fragment.StudentMyClassFragment;
import com.telvotia.fippedclassroom.view.SegmentControl;

import java.util.ArrayList;

public class StudentMainAct  extends BaseSegmentActivity {


    StudentMyClassFragment  mStudentMyClassFragment;
    @Override
    public void setUpNavigation(SegmentControl segment_control) {
        String []  titles={"我的课表"};
        segment_control.setTextSize(14);
        segment_control.setText(titles);

        // Only this subclass makes the select button visible and gives it a handler.
        tvSelect.setVisibility(View.VISIBLE);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is set in setUpFragements on a fresh start, and in onAttachFragment when
                // the fragment is restored.
                if(mStudentMyClassFragment!=null){
                    // Both values must be non-empty before the screen is left; until the fragment
                    // has them, a toast asks the user to wait.
                    if(TextUtils.isEmpty(mStudentMyClassFragment.getTerm())||TextUtils.isEmpty(mStudentMyClassFragment.getGradeId())){
                        showToast("选课配置中...请稍候");
                    }else {
                        Bundle bundle = new Bundle();
                        // The empty-string prefix only converts the value to a String, since the
                        // check above already excludes null and empty values.
                        bundle.putString("term", ""+mStudentMyClassFragment.getTerm());
                        bundle.putString("gradeId", ""+mStudentMyClassFragment.getGradeId());
                        openActivity(SelectCouserActy.class, bundle); //跳到选科界面
                    }

                }


            }
        });





    }

    @Override
    public void setUpFragements() {
            ArrayList<Fragment> mfragments=new ArrayList<>();
            // After a restore onAttachFragment has already set the re-attached fragment; keep it.
            if(mStudentMyClassFragment==null){
                mStudentMyClassFragment=new StudentMyClassFragment();
            }
            mfragments.add(mStudentMyClassFragment);
            // There is a single entry, so this fragment is index 0 with tag 0.
            fragments.addAll(mfragments);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof StudentMyClassFragment) {
            mStudentMyClassFragment = (StudentMyClassFragment) fragment;
        }
    }
}
