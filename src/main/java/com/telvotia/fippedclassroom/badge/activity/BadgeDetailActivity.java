/*
 * Shows the details of one badge a student received. onCreate reads a BadgeGetInfo extra, shows
 * its logo and name, and calls getData. getData requests the detail through the Retrofit
 * BadgeService using the relation id and module id, with the ProgressLayout showing loading
 * meanwhile. A successful, valid reply fills in the comment, an optional photo that can be tapped
 * to enlarge, and a line giving the weekly count, the teacher and the time, with the teacher's
 * name highlighted. A network failure shows a toast and closes the screen.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.BadgeService;
import com.telvotia.fippedclassroom.badge.model.BadgeDetailBean;
import com.telvotia.fippedclassroom.badge.model.MyBadgeInfoBean;
import com.telvotia.fippedclassroom.utils.GlideUtils;
import com.telvotia.fippedclassroom.utils.ImageUtil;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 徽章详情
 */

public class BadgeDetailActivity extends AbActivity {
    private AbActivity mContext;

    @Bind(R.id.iv_badge_image)
    ImageView mIvBadgeImage;
    @Bind(R.id.tv_badge_name)
    TextView mTvBadgeName;
    @Bind(R.id.tv_times_who_time)
    TextView mTvTimesWhoTime;
    @Bind(R.id.tv_badge_desc)
    TextView mTvBadgeDesc;
    @Bind(R.id.iv_badge_desc_image)
    ImageView mIvBadgeDescImage;
    @Bind(R.id.progressLayout)
    ProgressLayout mProgressLayout;

    /**
     * Required extra; it is dereferenced right after being read in onCreate and again in getData.
     */
    private MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo mTypeModulesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_badge_detail);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, "徽章详情");

        mTypeModulesBean = (MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo) getIntent().getSerializableExtra("BadgeGetInfo");
        Logger.d(mTypeModulesBean);
        GlideUtils.displayImageCircle(this, mIvBadgeImage, mTypeModulesBean.moduleLogo);
        mTvBadgeName.setText(mTypeModulesBean.moduleName);

        getData();
    }

    private void getData() {
        mProgressLayout.showLoading();
        DataResource.createService(BadgeService.class)
                .getBadgeDetail(mTypeModulesBean.relationId, mTypeModulesBean.moduleId)
                .enqueue(new Callback<BadgeDetailBean>() {
            @Override
            public void onResponse(Call<BadgeDetailBean> call, Response<BadgeDetailBean> response) {
                // Both the HTTP status and the body's own validity must pass. Otherwise nothing
                // here changes, and the layout stays in its loading state.
                if (response.isSuccessful()
                        && response.body().isValid()) {
                    // Guards against the bound layout field having been cleared before the reply
                    // arrives.
                    if (mProgressLayout != null) {
                        mProgressLayout.showContent();
                    }

                    final BadgeDetailBean.BadgeDetail message = response.body().message;
                    // An empty or null description shows "无评语" instead of a labelled comment.
                    if (TextUtils.isEmpty(message.description)) {
                        mTvBadgeDesc.setText("无评语");
                    } else {
                        mTvBadgeDesc.setText("评语:\n" + message.description);
                    }

                    // The photo view is made visible only when a URL exists; otherwise it keeps
                    // its layout visibility.
                    if (!TextUtils.isEmpty(message.imageUrl)) {
                        mIvBadgeDescImage.setVisibility(View.VISIBLE);
                        GlideUtils.displayImage(mContext, mIvBadgeDescImage, message.imageUrl);
                        mIvBadgeDescImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap opens the same URL in a full-size image viewer.
                                ImageUtil.showBIGimage(mContext, message.imageUrl, "what?");
                            }
                        });
                    }

                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append("本周共获得此徽章")
                            .append(String.valueOf(message.currentRecord))
                            .append("次\n")
                            .append("颁发老师: ")
                            .append(message.userName)
                            .append("   颁发时间: ")
                            .append(message.time)
                    ;

                    ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                    // 老师名字之前的固定文字共 16 个字符加上次数的位数
                    int start = 16 + String.valueOf(message.currentRecord).length();
                    // Example: a currentRecord of 12 gives start 16 + 2 = 18; for a two-character
                    // teacher name, end is 20.
                    int end = start + message.userName.length();
                    ssb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvTimesWhoTime.setText(ssb);
                }

            }

            @Override
            public void onFailure(Call<BadgeDetailBean> call, Throwable t) {
                // The error text includes the throwable's message, and the screen closes because
                // no content can be shown.
                showToast("网络异常,获取徽章详情失败\n" + t.getMessage());
                finish();
            }
        });
    }
}
