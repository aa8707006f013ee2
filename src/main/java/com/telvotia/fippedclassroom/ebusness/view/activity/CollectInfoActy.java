/*
 * Favourites screen. It hosts CollectListFragment and adds a title bar "edit" toggle that shows a
 * bottom bar with select-all and cancel-collection actions. The toggle also fetches the fragment's
 * adapter and flips every entry's isCollect flag. The select-all and cancel handlers read
 * mAdapter, which is assigned only in showHideIndicator, so they depend on the edit toggle having
 * run at least once.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.presenter.CollectInfoPresenter;
import com.telvotia.fippedclassroom.ebusness.view.ICollectInfoActy;
import com.telvotia.fippedclassroom.ebusness.view.adapter.ForumEntityAdapter;
import com.telvotia.fippedclassroom.ebusness.view.fragment.CollectListFragment;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.List;

/**
 * usage: 收藏页面activity
 */
public class CollectInfoActy extends AbActivity implements ICollectInfoActy, View.OnClickListener {
    public static final String TAG = "CollectInfoActy";
    @Bind(R.id.content)
    FrameLayout mContent;

    private CollectListFragment mColFragment;
    private ForumEntityAdapter mAdapter;

    /**
     * Created at field initialization with this activity, before onCreate runs.
     */
    private CollectInfoPresenter mPresenter = new CollectInfoPresenter(this);
    private CollectInfoActy mContext;
    private TextView titleRighttextView;
    /**
     * Tracks whether the bottom edit bar is currently shown; initView resets it to false.
     */
    private boolean isEditShow;
    /**
     * Set during select-all to record whether every entry was already checked.
     */
    private boolean flagAllChecked;
    @Bind(R.id.colinfo_allpick)
    TextView mColinfoAllpick;
    @Bind(R.id.colinfo_cancelcol)
    TextView mColinfoCancelcol;
    @Bind(R.id.colinfo_bottom_bar)
    RelativeLayout mColinfoBottomBar;

    private List<PostEntity> mPostEntities;
    /**
     * IDs read from the adapter when cancel is tapped and passed straight to the fragment.
     */
    private List<String> mCancelIdList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the @Bind views cannot be found.
        setAbContentView(R.layout.activity_collectinfo);
        mContext = this;
        ButterKnife.bind(this);
        flagAllChecked = false;
        initView();

    }


    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "我的收藏");
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Reuses an existing fragment instance if one is already held, so repeated calls do not
        // create another.
        if (mColFragment == null) {
            mColFragment = new CollectListFragment();
        }
        fragmentTransaction.replace(R.id.content, mColFragment).commit();
        initRightView();
        // The title bar is centred after initRightView has added the right-side view.
        mContext.getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        isEditShow = false;

        mColinfoCancelcol.setOnClickListener(this);
        mColinfoAllpick.setOnClickListener(this);
        // The bottom bar itself has this listener, but its id has no case in onClick, so taps
        // there do nothing.
        mColinfoBottomBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colinfo_allpick:
                // Select-all toggles: if any entry is unchecked, all become checked; if all are
                // checked, all are cleared. For example, [true, false, true] becomes all true, and
                // [true, true] becomes all false.
                mPostEntities = mAdapter.getPostEntities();
                flagAllChecked = true;
                for (PostEntity item : mPostEntities) {
                    if (item.isChecked == false) {
                        flagAllChecked = false;
                    }
                }

                if (flagAllChecked == false) {
                    for (PostEntity item : mPostEntities) {
                        item.isChecked = true;
                    }
                    flagAllChecked = true;
                } else {
                    for (PostEntity item : mPostEntities) {
                        item.isChecked = false;
                    }
                }
                // The adapter is refreshed so that the checkbox states redraw.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.colinfo_cancelcol:
                mCancelIdList = mAdapter.getCancelIdList();
                mColFragment.cancelCollection(mCancelIdList);
                break;

            // The id comes from the view that initRightView inflates into the title bar.
            case R.id.tv_action:
                showHideBottomBar();
                break;

            default:
                break;
        }
    }

    /**
     * 设置title bar 右侧图标及点击事件
     */
    public void initRightView() {
        // mContext is set in onCreate before initView calls this, so the guard passes on that
        // path.
        if (mContext != null) {

            View btnAddView = View.inflate(mContext, R.layout.right_title_tv, null);
            // Clearing first keeps repeated calls from stacking several right-hand views.
            mContext.getTitleBar().clearRightView();
            mContext.getTitleBar().addRightView(btnAddView);
            titleRighttextView = (TextView) btnAddView.findViewById(R.id.tv_action);
            titleRighttextView.setText(mContext.getResources().getString(R.string.edit));
            titleRighttextView.setOnClickListener(this);
        }
    }

    /**
     * 显示隐藏整个底部编辑栏
     */
    public void showHideBottomBar() {
        // Branches on the old value: when shown, hide the bar and label the button edit; otherwise
        // show the bar and label it cancel.
        if (isEditShow == true) {
            mColinfoBottomBar.setVisibility(View.GONE);
            titleRighttextView.setText(mContext.getResources().getString(R.string.edit));
        } else {
            mColinfoBottomBar.setVisibility(View.VISIBLE);
            titleRighttextView.setText(mContext.getResources().getString(R.string.cancel));
        }
        // Entry indicators flip together with the bar, before the flag is inverted.
        showHideIndicator();
        // This inverts the flag only after the branch above has used the old value.
        isEditShow = isEditShow == true ? false : true;
    }

    /**
     * 让底部编辑栏的每个item 显示出来
     */
    private void showHideIndicator() {
        // The adapter is fetched from the fragment on every toggle, and this is the only place
        // where mAdapter is assigned.
        mAdapter = mColFragment.getAdapter();
        for (PostEntity item : mAdapter.getPostEntities()) {
            // isCollect is inverted on each entry. Because each toggle flips it, an even number of
            // toggles restores the original values.
            item.isCollect = item.isCollect == true ? false : true;
        }

        mAdapter.reFreshItem(mAdapter.getPostEntities());
    }
}
