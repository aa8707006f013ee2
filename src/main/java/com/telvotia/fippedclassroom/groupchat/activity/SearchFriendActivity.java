/*
 * Hosts the friend search screen. onCreate places a SearchFirendFragment in R.id.content and
 * registers this activity as its listener, so the fragment can close the activity through
 * windowfinish or ask for a progress dialog through showProgressDialog. The dialog is created on
 * first use and reused after that.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.groupchat.fragment.SearchFirendFragment;
import com.telvotia.fippedclassroom.utils.PopupUtils;

/**
 * 添加好友页面
 */
public class SearchFriendActivity extends AbActivity implements SearchFirendFragment.SearchFriendLisenter {
    protected static final String TAG = SearchFriendActivity.class.getSimpleName();

    private Context mContext;
    public AbTitleBar mAbTitleBar;
    public ProgressDialog mProgressDialog;
    private String mProgressMessage = "请稍候...";
    private AbHttpUtil httpUtil;
    SearchFirendFragment searchFirendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFragmentContentView(R.layout.activity_search_friend);

        // Kept so showProgressDialog can build its ProgressDialog from this activity.
        mContext = this;
        //监听事件
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        searchFirendFragment = SearchFirendFragment.newInstance();
        // The listener is set before the transaction is committed, so the fragment already holds
        // it when it is attached.
        searchFirendFragment.setmSearchFriendLisenter(this);
        // replace removes any fragment the container already holds, so a repeated onCreate still
        // leaves one search fragment.
        fragmentTransaction.replace(R.id.content, searchFirendFragment);
        fragmentTransaction.commit();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void windowfinish() {
        finish();
    }

    @Override
    public void showProgressDialog(String message) {
        // The dialog is created on the first call only. Later calls just swap the message and show
        // the same instance again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            // 点击空白区域时，点不消失
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and dismisses whatever popup PopupUtils is still showing.
        PopupUtils.dismissPopupDialog();
    }
}
