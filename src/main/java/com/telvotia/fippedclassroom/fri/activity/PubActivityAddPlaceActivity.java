/*
 * Provides a screen where the user types an activity location and returns the trimmed text to the
 * caller as the "mActLoc" result extra. The draft is written to FLApplication.dbsp under "mActLoc"
 * on pause and read back on resume, so it survives leaving the screen. Instance state also saves
 * it, but onResume runs after onRestoreInstanceState, so the dbsp value is what ends up shown.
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

/**
 * 类说明：活动发布地点页面
 */
public class PubActivityAddPlaceActivity extends AbActivity {

    private static final String TAG = PubActivityAddPlaceActivity.class.getSimpleName();


    private Button btnAdd; // 添加按钮
    private View btnAddView;
    private EditText etContent;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题栏通用布局
        setAbContentView(R.layout.pubplay_addplace_activity);
        etContent = (EditText) findViewById(R.id.etContent);
        //初始化头部按钮
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.pub_activity_loc);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);

        // 设置Logo
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        // 设置标题栏背景
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);

        // 设置标题边距
        mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
        mAbTitleBar.clearRightView();
        btnAddView = mInflater.inflate(R.layout.send_act_introduce, null);
        btnAddView.setPadding(0, 0, 10, 0);
        mAbTitleBar.addRightView(btnAddView);
        btnAdd = (Button) btnAddView.findViewById(R.id.btnAdd);
        btnAdd.setBackgroundDrawable(null);
        // 发表按钮事件
        btnAdd.setOnClickListener(onSendClickListener);

    }

    /**
     * 确认按钮：返回填写的活动地点
     */
    private View.OnClickListener onSendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Blank input keeps the screen open with a prompt; otherwise the text is sent back
            // with RESULT_OK and the screen finishes.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                showToast(R.string.write_playloc);
            } else {
                Intent intent = new Intent();
                intent.putExtra("mActLoc", etContent.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };


    /* (non-Javadoc)
     * @see com.ab.activity.AbActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the draft saved by onPause.
        if (etContent != null){
            etContent.setText("" + FLApplication.dbsp.getString("mActLoc"));
        }

    }

    /* (non-Javadoc)
     * @see com.ab.activity.AbActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Saves the trimmed text on every pause, including the pause that comes before finish
        // after confirming.
        if (etContent != null){
            FLApplication.dbsp.putString("mActLoc", ""
                    + etContent.getText().toString().trim());
        }

    }

    /* (non-Javadoc)
     * @see com.ab.activity.AbActivity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "mActLoc" key that onRestoreInstanceState reads.
        outState.putCharSequence("mActLoc", etContent.getText().toString().trim());
        Log.d(TAG, "onSaveInstanceState");
    }


    /* (non-Javadoc)
     * @see com.ab.activity.AbActivity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the saved text back into the field; onResume afterwards replaces it with the dbsp
        // copy.
        String actIntroduce = (String) savedInstanceState.get("mActLoc");
        if (etContent != null){
            etContent.setText(actIntroduce);
        }
        Log.d(TAG, "onRestoreInstanceState");
    }


}
