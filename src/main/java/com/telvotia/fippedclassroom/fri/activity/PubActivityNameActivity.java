/*
 * Lets the user enter an activity name and returns the trimmed name to the calling screen. A send
 * button placed in the title bar refuses blank input with a toast; otherwise it sets RESULT_OK
 * with the name under the "mActName" extra and finishes. The same "mActName" key holds a draft in
 * FLApplication.dbsp, which is saved on every pause and reloaded into the field on every resume.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;

/***
 * 活动名称
 */
public class PubActivityNameActivity extends AbActivity {

    private static final String TAG = PubActivityNameActivity.class.getSimpleName();

    /**
     * Found in onCreate; the resume and pause handlers check it for null before use.
     */
    private EditText etContent;
    private Button btnAdd;
    private View btnAddView;

    /**
     * Whitespace-only text trims to "" and triggers the prompt, so only non-blank names are
     * returned.
     */
    private View.OnClickListener onSendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                showToast(R.string.write_playname);
            } else {
                Intent intent = new Intent();
                // This extra key is the same string as the dbsp draft key and the saved-state key.
                intent.putExtra("mActName", etContent.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * Silences the warning for the deprecated setBackgroundDrawable call.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.message_weibo_comment_activity);

        etContent = (EditText) findViewById(R.id.etContent);

        AbTitleBar mAbTitleBar = getTitleBar();

        mAbTitleBar.setTitleText(R.string.pub_activity_name);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);

        mAbTitleBar.clearRightView();
        // The button layout is inflated and placed as the title bar's only right view, after
        // clearRightView removes any earlier one.
        btnAddView = mInflater.inflate(R.layout.send_act_introduce, null);
        btnAddView.setPadding(0, 0, 10, 0);
        mAbTitleBar.addRightView(btnAddView);
        btnAdd = (Button) btnAddView.findViewById(R.id.btnAdd);
        btnAdd.setBackgroundDrawable(null);

        btnAdd.setOnClickListener(onSendClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(etContent != null){
            // Each resume overwrites the field with the stored draft.
            etContent.setText(""+FLApplication.dbsp.getString("mActName"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(etContent != null){
            // The trimmed text is persisted as the draft each time the screen pauses.
            FLApplication.dbsp.putString("mActName", ""+etContent.getText().toString().trim());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("mActName", etContent.getText().toString().trim());
        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the name saved by onSaveInstanceState under "mActName".
        String actIntroduce = (String) savedInstanceState.get("mActName");
        if(etContent != null){
            etContent.setText(actIntroduce);
        }
        Log.d(TAG, "onRestoreInstanceState");
    }
}
