/*
 * Lists a user's forum posts, which the launching screen passes whole in the "forum_card_list"
 * extra. The "is_self_forum_card" flag chooses between "my posts" and "their posts" titles. With a
 * zero count it shows an empty message. Otherwise it fills the list through ForumCardListAdapter,
 * which reports taps back to goForumActivity. Tapped posts open one of two detail screens
 * depending on the post's inSet value.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntityResponse;
import com.telvotia.fippedclassroom.ebusness.view.adapter.ForumCardListAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ForumCardListActivity extends AbActivity implements ForumCardListAdapter.CardItemClickListener {

    @Bind(R.id.lv_forum_list)
    ListView mLvForumList;
    @Bind(R.id.pl_forum_card_list)
    ProgressLayout mPlForumCardList;
    private PostEntityResponse mPostEntityResponse;
    private boolean flag;//判定是否是我的帖子
    private ForumCardListAdapter mAdapter;//ListView的适配器
    private AbActivity mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_forum_card_list);
        ButterKnife.bind(this);
        mContext = this;
        // initData must run before initView, because initView reads both mPostEntityResponse and
        // flag.
        initData();
        initView();
    }

    private void initData() {
        // The whole response object arrives serialized in the intent, so no network request is
        // made here.
        mPostEntityResponse = (PostEntityResponse) getIntent().getSerializableExtra("forum_card_list");
        // The flag defaults to false when the extra is absent, which selects the "TA的帖子" title.
        flag = getIntent().getBooleanExtra("is_self_forum_card", false);
    }

    private void initView() {
        if (flag) {
            WindowsUtil.initDisplayDefaultTitle(this,"我的帖子");
        }else {
            WindowsUtil.initDisplayDefaultTitle(this,"TA的帖子");
        }
        // When count is 0 no adapter is created, so the list stays empty and goForumActivity is
        // never called.
        if (mPostEntityResponse.count == 0) {
            mPlForumCardList.showEmpty("没有发表过帖子");
        } else {
            mAdapter = new ForumCardListAdapter(mPostEntityResponse, this);
            mLvForumList.setAdapter(mAdapter);
            mAdapter.setCardItemClickListener(this);
        }

    }

    /**
     * 按照inSet进入不同的Activity
     */
    @Override
    public void goForumActivity(PostEntity item) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("fourm_entity", item);
        // inSet equal to 1 opens the competition detail screen; any other value opens the comment
        // detail screen. Both receive the post under the key "fourm_entity".
        if (item.inSet == 1) {
            mContext.openActivity(ForumCompetionDetailActy.class, mBundle);
        } else {
            mContext.openActivity(ForumCommtDetailActy.class, mBundle);
        }
    }
}
