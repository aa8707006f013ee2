/*
 * Collects free text for a calendar entry and hands it back to the calling activity. complete
 * returns it as the "calendarContent" extra with RESULT_OK, while back finishes with no result
 * set.
 */
package com.telvotia.fippedclassroom.calendar.calendarActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;

public class CalendarEditCotentActivity extends AbActivity {

    private EditText tv_editcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_calendar_edit_cotent);
        tv_editcontent = (EditText) findViewById(R.id.tv_editcontent);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Empty input shows a toast and keeps the screen open.
     */
    public void complete(View view) {
        String content = tv_editcontent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("内容不能为空");
        } else {
            setResult(RESULT_OK, new Intent().putExtra("calendarContent", content));
            finish();
        }
    }
}
