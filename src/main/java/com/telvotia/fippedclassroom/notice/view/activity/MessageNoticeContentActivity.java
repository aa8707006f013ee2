/*
 * Shows one notice taken from the static Constant.currentShowNotice, which must be set before this
 * activity starts. onCreate fills the title, sender line and HTML content, then adds one clickable
 * row per voice file and per document. When the current user sent the notice, two tabs get read
 * and unread recipient fragments for the notice id; each fragment reports its total back through
 * onTotalCountListenr, which appends it to its tab title.
 */
package com.telvotia.fippedclassroom.notice.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.DocFile;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.notice.model.NoticeEntity;
import com.telvotia.fippedclassroom.notice.view.fragment.MessageNoticeStatsBase;
import com.telvotia.fippedclassroom.notice.view.fragment.MessageNoticeStatsReadFragment;
import com.telvotia.fippedclassroom.notice.view.fragment.MessageNoticeStatsUnReadFragment;
import com.telvotia.fippedclassroom.utils.DocumentReadUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情：显示 Constant.currentShowNotice 的标题、发布人、内容和附件；发布人自己还能看到已读/未读名单
 */
public class MessageNoticeContentActivity extends AbActivity implements MessageNoticeStatsBase.TotalCountListenr {
    /**
     * These titles are also the prefixes used when counts arrive, so the plain and counted tab
     * titles stay in step.
     */
    private static final String MSG_READ_TAB = "已读";
    private static final String MSG_UNREAD_TAB = "未读";

    private NoticeEntity notice;
    private AbSlidingTabView mAbSlidingTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.message_notice_content_activity);
        WindowsUtil.initDisplayDefaultTitle(this, "通知详情");
        // Read from a static field, not from the intent; if it is null, the next line throws.
        notice = Constant.currentShowNotice;

        ((TextView) findViewById(R.id.tv_title)).setText(notice.getTitle());
        ((TextView) findViewById(R.id.tv_sender)).setText(notice.getTeacherName() + " 于 " + notice.getTime() + "发表");
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // Content is HTML; a null or empty content shows an empty string instead of going through
        // Html.fromHtml.
        tvContent.setText(TextUtils.isEmpty(notice.getContent()) ? "" : Html.fromHtml(notice.getContent()));

        LinearLayout llAttach = (LinearLayout) findViewById(R.id.ll_attach);
        // Voice rows come first and carry a fixed label rather than the file name; either list may
        // have been set to null, so each is checked.
        if (notice.getVoiceFile() != null) {
            for (DocFile voice : notice.getVoiceFile()) {
                addAttach(llAttach, "语音", voice);
            }
        }
        if (notice.getDocFile() != null) {
            for (DocFile doc : notice.getDocFile()) {
                addAttach(llAttach, doc.getName(), doc);
            }
        }

        mAbSlidingTabView = (AbSlidingTabView) findViewById(R.id.mAbSlidingTabView);
        // 只有发布人能看到谁读了、谁没读
        if (UserInfoDetail.getOwnUserId().equals(notice.getTeacherId())) {
            initStatsTabs();
        } else {
            mAbSlidingTabView.setVisibility(View.GONE);
        }
    }

    /**
     * 附件一行一个，点开后下载并用本机应用打开
     */
    private void addAttach(LinearLayout llAttach, String name, final DocFile file) {
        // Inflated against the parent for layout params but not attached, because addView attaches
        // it at the end.
        TextView tv = (TextView) mInflater.inflate(R.layout.notice_attach_item, llAttach, false);
        tv.setText(name);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = file.getValue();
                // The extension comes from the file name when there is one, otherwise from the
                // URL. For example, the name a.b.docx gives docx (the last dot wins), and a name
                // with no dot gives an empty string.
                String source = TextUtils.isEmpty(file.getName()) ? url : file.getName();
                String ext = source != null && source.lastIndexOf('.') >= 0 ? source.substring(source.lastIndexOf('.') + 1) : "";
                DocumentReadUtils.downloadAttach(url, ext, MessageNoticeContentActivity.this, AbHttpUtil.getInstance(MessageNoticeContentActivity.this));
            }
        });
        llAttach.addView(tv);
    }

    @SuppressWarnings("deprecation")
    private void initStatsTabs() {
        List<Fragment> mFragments = new ArrayList<Fragment>();
        // Order matters: index 0 is the read list and index 1 the unread list, matching the tab
        // texts and the indexes used in onTotalCountListenr.
        mFragments.add(MessageNoticeStatsReadFragment.getInstance(notice.getId()));
        mFragments.add(MessageNoticeStatsUnReadFragment.getInstance(notice.getId()));
        List<String> tabTexts = new ArrayList<String>();
        tabTexts.add(MSG_READ_TAB);
        tabTexts.add(MSG_UNREAD_TAB);
        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);
        mAbSlidingTabView.addItemViews(tabTexts, mFragments);
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
    }

    /**
     * 两个名单回报各自的总数：count 在前，tag 在后（1 已读，0 未读）
     */
    @Override
    public void onTotalCountListenr(String count, int tag) {
        ArrayList<TextView> tabItems = mAbSlidingTabView.gettabItemList();
        // The size check skips the update unless both tabs exist.
        if (tabItems != null && tabItems.size() == 2) {
            // Tag 1 retitles tab 0 and any other tag retitles tab 1. For example, count 12 with
            // tag 0 gives 未读(12).
            if (tag == 1) {
                mAbSlidingTabView.getTextView(0).setText(MSG_READ_TAB + "(" + count + ")");
            } else {
                mAbSlidingTabView.getTextView(1).setText(MSG_UNREAD_TAB + "(" + count + ")");
            }
        }
    }
}
