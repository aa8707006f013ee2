/*
 * Shows an swf attachment: onCreate sets the layout, binds the webview, then passes the path extra
 * with the "swf" type, this activity and an AbHttpUtil instance to
 * DocumentReadUtils.downloadAttach.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.DocumentReadUtils;

/**
 * @ClassName FlashPlayActivity
 * @Description flash播放.
 */
public class FlashPlayActivity extends AbActivity {

    private static final String TAG = "FlashPlayActivity";
    @Bind(R.id.webview)
    public WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.flash_activity);
        // Must come after setAbContentView, because binding looks up R.id.webview in the layout
        // that was just set.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        DocumentReadUtils.downloadAttach(path, "swf", this, AbHttpUtil.getInstance(this));
    }
}
