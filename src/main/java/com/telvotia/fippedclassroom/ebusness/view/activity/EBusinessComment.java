/*
 * Hosts the goods comment list fragment, built from the launching intent's goodsid string and
 * count int extras; count defaults to 0 and goodid is null if absent. A fragment already
 * registered under the Comment tag is reused, so after recreation the extras are read but not
 * passed in again.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsCommentListFragment;

public class EBusinessComment extends AbActivity {
    public static final String TAG = "Comment";
    private GoodsCommentListFragment goodsCommentListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.ebusiniesscomemnt);
        String goodid=getIntent().getStringExtra("goodsid");
        int count=getIntent().getIntExtra("count",0);
        if (getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            goodsCommentListFragment = (GoodsCommentListFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        } else {
            goodsCommentListFragment = GoodsCommentListFragment.getInstance(goodid,count);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content, goodsCommentListFragment, TAG).commit();
    }
}
