/*
 * Shows two fragments in one container and switches between them with a pair of radio tabs, hiding
 * and showing fragments rather than replacing them. On a fresh start onCreate builds both
 * fragments but adds only the first. After recreation it finds them by tag, rebuilds the views and
 * replays a click on the saved tab. initView must run before initListener and onClick, since both
 * use the views it looks up. onClick keeps index, currentPupTitle and the two arrays in step.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;

public class PlayActivity extends AbActivity implements View.OnClickListener {
    /**
     * Set only inside onClick's switch, so a view id other than the two tabs leaves the previous
     * value and no transaction runs.
     */
    private int index;
    // 当前fragment的index
    private int currentPupTitle = 0;
    private Fragment[] fragments;
    private RadioButton[] tabs;
    private RadioGroup friend_tag;
    private ImageView iv_back;
    private ImageView iv_addfriend;
    private ImageView IvAdd;
    private Context mContext;
    /**
     * Positions must match the fragments array, because onCreate restores each slot by looking up
     * the tag at the same index.
     */
    private static final String[] FRAGMENT_TAGS = { "news", "play" };
    private static final String KEY_CURRENT_TAB = "current_tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_friendmain);
        mContext = this;
        if (savedInstanceState == null) {
            initFragment();
            initListener();
        } else {
            // The fragment manager restores only fragments that had been added; a tab never opened
            // has no tagged fragment, so a new instance takes its slot.
            Fragment newsFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
            Fragment playFriendFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
            fragments = new Fragment[] {
                    newsFragment != null ? newsFragment : new com.telvotia.fippedclassroom.fri.fragment.NewsFragment(),
                    playFriendFragment != null ? playFriendFragment : new com.telvotia.fippedclassroom.fri.fragment.PlayFriendFragment() };
            initView();
            initListener();
            // currentPupTitle is still 0 here. A saved value of 1 sets index to 1, hides fragment
            // 0 and shows fragment 1. A saved value of 0 runs no transaction but still sets the
            // header button visibility.
            onClick(tabs[savedInstanceState.getInt(KEY_CURRENT_TAB, 0)]);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores 0 or 1, the tab onClick last selected, for the restore path in onCreate.
        outState.putInt(KEY_CURRENT_TAB, currentPupTitle);
    }

    public void initView() {
        iv_back = ( ImageView) findViewById(R.id.iv_back);
        IvAdd = ( ImageView)findViewById(R.id.IvAdd);
        iv_addfriend = ( ImageView) findViewById(R.id.iv_addfriend);
        friend_tag = ( RadioGroup) findViewById(R.id.friend_tag);
        tabs = new RadioButton[2];
        tabs[0] = ( RadioButton) findViewById(R.id.newsbt);
        tabs[1] = ( RadioButton) findViewById(R.id.playbt);
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        // 把第一个tab设为选中状态
        tabs[0].setSelected(true);
    }

    public void initFragment() {
        com.telvotia.fippedclassroom.fri.fragment.NewsFragment newsFragment = new com.telvotia.fippedclassroom.fri.fragment.NewsFragment();
        com.telvotia.fippedclassroom.fri.fragment.PlayFriendFragment playFriendFragment = new com.telvotia.fippedclassroom.fri.fragment.PlayFriendFragment();
        fragments = new Fragment[] { newsFragment, playFriendFragment };
        // The second fragment is not added here; onClick adds it under its tag the first time its
        // tab is chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, newsFragment, FRAGMENT_TAGS[0]).show(newsFragment)
                .commit();
        // Called here so the fresh-start path has its views before onCreate calls initListener.
        initView();
    }

    public void initListener() {
        iv_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_addfriend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlayActivity.this,
                        com.telvotia.fippedclassroom.fri.activity.RecomFriActivity.class));
            }
        });
        IvAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlayActivity.this,
                        com.telvotia.fippedclassroom.fri.activity.PubPlayActivity.class));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsbt:
                index = 0;
                IvAdd.setVisibility(View.GONE);
                iv_addfriend.setVisibility(View.VISIBLE);
                break;
            case R.id.playbt:
                index = 1;
                IvAdd.setVisibility(View.VISIBLE);
                iv_addfriend.setVisibility(View.GONE);
                break;
        }
        // Example: showing tab 1 and clicking the first tab gives index 0, so fragments[1] is
        // hidden and fragments[0], already added, is shown.
        if (index != currentPupTitle) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentPupTitle]);
            // Without this check, returning to a tab a second time would add the same fragment to
            // the container again.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index], FRAGMENT_TAGS[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // The old tab is deselected before currentPupTitle moves, while it still points at the
        // previous tab.
        tabs[currentPupTitle].setSelected(false);
        // 把当前tab设为选中状态
        currentPupTitle = index;
        tabs[currentPupTitle].setSelected(true);
    }

}
