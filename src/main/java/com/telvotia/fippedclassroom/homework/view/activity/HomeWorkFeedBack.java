/*
 * Hosts one of two homework fragments, chosen by the intent's type extra. A value of 2 shows the
 * student to-do fragment built from the class and homework ids. Any other value, including a
 * missing extra read as -1, shows the reply fragment, which also gets the class type and the
 * serialized homework content. Before building a fragment, the fragment manager is searched by the
 * fragment's simple class name so an existing instance is reused, and the same tag is passed to
 * replace. onClick relies on that tag to find the to-do fragment and call its submit method.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.model.StudentHomeWorkContent;
import com.telvotia.fippedclassroom.homework.view.fragment.HomeWorkReply;
import com.telvotia.fippedclassroom.homework.view.fragment.HomeWorkStudentToDo;

public class HomeWorkFeedBack extends AbActivity implements View.OnClickListener {

    private static final String TAG = "HomeWorkFeedBack";
    Fragment fr;
    Intent intent ;
    private String classId;
    private String homeworkId;
    private String classType;
    private  StudentHomeWorkContent mStudentHomeWorkContent ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_work_feed_back);

        intent = getIntent();

        int frIndex = intent.getIntExtra("type", -1);

        String tag;
        Fragment fr;

        switch (frIndex) {
            case 2:
                tag = HomeWorkStudentToDo.class.getSimpleName();
                // Intent extras are read only when no fragment with this tag exists, so the fields
                // stay null when an existing one is reused.
                fr = getSupportFragmentManager().findFragmentByTag(tag);
                if (fr == null) {
                    classId = intent.getStringExtra("classId");
                    homeworkId = intent.getStringExtra("homeworkId");
                    fr = HomeWorkStudentToDo.newInstance(classId, homeworkId);
                }
                break;
            default:
                tag = HomeWorkReply.class.getSimpleName();
                fr = getSupportFragmentManager().findFragmentByTag(tag);
                if (fr == null) {
                    classId = intent.getStringExtra("classId");
                    homeworkId = intent.getStringExtra("homeworkId");
                    classType = intent.getStringExtra("classType");
                    mStudentHomeWorkContent = (StudentHomeWorkContent) intent.getSerializableExtra("homeworkContent");
                    fr = HomeWorkReply.newInstance(classId, homeworkId, mStudentHomeWorkContent,classType);
                }
                break;
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.content, fr, tag).commit();


    }

    @Override
    public void onClick(View v) {
        // Submits on the to-do fragment currently held by the fragment manager under its tag.
        Fragment shown = getSupportFragmentManager().findFragmentByTag(HomeWorkStudentToDo.class.getSimpleName());
        // The instanceof check also covers a null result, so a click does nothing when no to-do
        // fragment is found.
        if (shown instanceof HomeWorkStudentToDo) {
            ((HomeWorkStudentToDo) shown).sumbit();
        }
    }
}
