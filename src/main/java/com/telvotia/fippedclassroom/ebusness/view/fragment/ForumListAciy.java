/*
 * Shows one forum section: a header with its image, theme, count and memo name, and two tabs of
 * posts below. onCreate reads the ForumSectionEntity passed in the launch intent, titles the
 * window with its name and adds a write button. It then requests the section's detail and builds
 * the tabs. The detail arrives asynchronously and fills the header through showSucess, while the
 * tabs are built at once from the same section entity.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionDetailEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionEntity;
import com.telvotia.fippedclassroom.ebusness.view.activity.AddFourmActivity;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ForumListAciy extends AbActivity {
    private static final String TAG = "ForumListAciy";

    public static final String FOURM_SECTION = "section";
    @Bind(R.id.iv_Image)
    ImageView ivImage;
    @Bind(R.id.tv_theme)
    TextView tvTheme;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_memoName)
    TextView tvMemoName;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.mAbSlidingTabView)
    AbSlidingTabView mAbSlidingTabView;

    /**
     * Section taken from the launch intent. It must be present, since onCreate reads its name and
     * fSectionId straight away and initTab hands it to both tab fragments.
     */
    ForumSectionEntity mForumSectionEntiy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_fourm_list);
        // Binding has to follow setAbContentView so the ids exist. It must also come before
        // initTab and before any response that writes to the header views.
        ButterKnife.bind(this);

        mForumSectionEntiy = (ForumSectionEntity) getIntent().getSerializableExtra(FOURM_SECTION);
        WindowsUtil.initDisplayDefaultTitle(ForumListAciy.this, "" + mForumSectionEntiy.name);
        WindowsUtil.setDefeultDrableRightView(ForumListAciy.this, R.drawable.write39, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the tap does nothing.
                if (AccountCore.getInstance(ForumListAciy.this).islogin()) {
                    openActivity(AddFourmActivity.class);
                }
            }
        });

        fSectionDetail(mForumSectionEntiy.fSectionId);
        initTab();
    }

    /**
     * Requests details for the section id and shows only the first element of the returned list.
     * An empty list or null body makes list.get(0) throw, and the catch sends that to the same
     * showError path as an HTTP error or a network failure.
     */
    public void fSectionDetail(String id) {
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<List<ForumSectionDetailEntity>> listCall = service.fSectionDetail(id);

        listCall.enqueue(new retrofit2.Callback<List<ForumSectionDetailEntity>>() {
            @Override
            public void onResponse(Call<List<ForumSectionDetailEntity>> call, Response<List<ForumSectionDetailEntity>> response) {

                if (response.isSuccessful()) {
                    try {
                        List<ForumSectionDetailEntity> list = response.body();
                        showSucess(list.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                } else {

                    showError(R.string.error_data);
                }
            }

            @Override
            public void onFailure(Call<List<ForumSectionDetailEntity>> call, Throwable t) {
                showError(R.string.error_data);
            }
        });
    }

    private void showError(int error_data) {

    }

    private void showSucess(ForumSectionDetailEntity entity) {

        ImageLoader.getInstance().displayImage(entity.image, ivImage, FLApplication.imageOptions);
        // Count and theme are turned into text by string concatenation, so setText always receives
        // a String whatever the field types are, and a null shows as "null".
        tvCount.setText("" + entity.count);
        tvTheme.setText("" + entity.theme);
        tvMemoName.setText(entity.memoName);
    }


    /**
     * Tab labels and fragments are added in matching order. The first tab ("最新", latest) shows
     * SubNewForumFragment and the second ("精华", featured) shows CreamNewForumFragment; both get
     * the same section entity.
     */
    private void initTab() {
        // 选中tab 字体颜色
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        // 内容Fragment
        List<String> tabTexts = new ArrayList<String>();
        List<Fragment> mFragments = new ArrayList<Fragment>();

        SubNewForumFragment subNewForumFragment = SubNewForumFragment.newInstance(mForumSectionEntiy);
        CreamNewForumFragment creamNewForumFragment = CreamNewForumFragment.newInstance(mForumSectionEntiy);
        mFragments.add(subNewForumFragment);
        mFragments.add(creamNewForumFragment);
        tabTexts.add("最新");
        tabTexts.add("精华");

        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
    }

}
