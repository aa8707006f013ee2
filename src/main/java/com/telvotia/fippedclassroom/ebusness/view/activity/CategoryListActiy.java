/*
 * Screen that shows the goods of one category. It reads a GoodsTypeEntity from the launching
 * intent, puts its name in the title bar and places one of three list fragments into R.id.content.
 * The choice rests on an exact match of the category name.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.GoodsTypeEntity;
import com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsActyListFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsListFragment;
import com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsMaxoutListFragment;

/**
 * 产品列表
 */
public class CategoryListActiy extends AbActivity {
    private static final String TAG = "CategoryListActiy";
    /**
     * Intent extra key. Callers must put a Serializable GoodsTypeEntity under it, because onCreate
     * casts the extra and reads its name.
     */
    public static final String GOODTYPE = "goodtype";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before the transaction, so that the R.id.content
        // container exists.
        setAbContentView(R.layout.activity_fragment_list);
        GoodsTypeEntity goodsTypeEntity = (GoodsTypeEntity) getIntent().getSerializableExtra(GOODTYPE);
        initTitle( goodsTypeEntity);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // An exact string match against two fixed category names selects a special fragment; any
        // other name, or a null name, falls through to GoodsListFragment.
        if ("活动专区".equals(goodsTypeEntity.name)) {
            fragmentTransaction.replace(R.id.content, GoodsActyListFragment.getInstance(goodsTypeEntity)).commit();
        } else if ("全积分兑换".equals(goodsTypeEntity.name)) {
            fragmentTransaction.replace(R.id.content, GoodsMaxoutListFragment.getInstance(goodsTypeEntity)).commit();
        } else {
            fragmentTransaction.replace(R.id.content, GoodsListFragment.getInstance(goodsTypeEntity)).commit();
        }


    }


    private void initTitle(GoodsTypeEntity goodsTypeEntity) {
        AbTitleBar abTitleBar=getTitleBar();
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to the title bar.
        getTitleBar().setTitleText(""+goodsTypeEntity.name);
        abTitleBar.setLogo(R.drawable.button_selector_back);
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);
        abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

    }
}
