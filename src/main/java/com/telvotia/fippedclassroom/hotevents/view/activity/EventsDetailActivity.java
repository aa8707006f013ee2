/*
 * Shows one event's detail. It reads the id passed as "event_id", posts it to the detail endpoint,
 * and on success wrapFillView fills the title, the date range, an HTML body in a WebView and an
 * attachment list. ButterKnife.bind must run in onCreate before lvAttchDoc gets its adapter,
 * because the bound fields stay null until then. Tapping an attachment hands it to
 * DocumentReadUtils for download, with the document type taken from the file suffix.
 */
package com.telvotia.fippedclassroom.hotevents.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ActyTeacherControl;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.hotevents.model.EventDetailExtended;
import com.telvotia.fippedclassroom.hotevents.model.EventDetailResponse;
import com.telvotia.fippedclassroom.model.DocFile;
import com.telvotia.fippedclassroom.notice.view.adapter.AttachFileAdapter;
import com.telvotia.fippedclassroom.utils.DocumentReadUtils;
import com.telvotia.fippedclassroom.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class EventsDetailActivity extends AbActivity {

    private static final String TAG = "EventsDetailActivity";
    private TextView tv_title;
    private WebView rich_content;
    private String id;
    private Activity mActivity;
    @Bind(R.id.tv_nocontent)
    public TextView tv_nocontent;
    @Bind(R.id.lv_attchDoc)
    NoScrollListView lvAttchDoc;
    //  附件
    AttachFileAdapter adapter;
    /**
     * Shared with AttachFileAdapter; wrapFillView appends into it and then notifies the adapter.
     */
    List<DocFile> docFileList=new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.events_detail_activity);
        ButterKnife.bind(this);
        // Set by the item click in EventsActivity; it is null when the activity starts without the
        // extra, and get() then sends no id.
        id =getIntent().getStringExtra("event_id");
        mActivity = this;
        initTitle();
        adapter=new AttachFileAdapter(this, docFileList);
        lvAttchDoc.setAdapter(adapter);
        lvAttchDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The DocFile value serves as the download path, and its URL suffix picks the
                    // document type.
                    String pathname=docFileList.get(position).getValue();
                    String docType = AbFileUtil.getSuffixFromNetUrl(pathname);
                    DocumentReadUtils.downloadAttach(pathname,docType,EventsDetailActivity.this, AbHttpUtil.getInstance(EventsDetailActivity.this));
            }
        });

        // tv_title and rich_content are looked up before the request starts, since wrapFillView
        // writes to both.
        initView();
        initData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rich_content = (WebView) findViewById(R.id.rich_content);
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setBackgroundResource(R.drawable.top_bg);
        mAbTitleBar.setTitleText(R.string.activity_playdetial);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    private void initData() {
        get();
    }




    public void get() {
        String url = Constant.SERVER_ADDRESS+"/business/phonedetail.do";
        AbRequestParams params = new AbRequestParams();
        Log.d(TAG,"id:"+id);
        if (id != null)
            params.put("id", id);
        DBSharedPreferences db = new DBSharedPreferences(mActivity);
        String cookie = db.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(url, params,new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The body must be an object whose dto key holds the event; nothing is drawn when
                // either level is missing.
                EventDetailResponse dto = JSON.parseObject(content, EventDetailResponse.class);
                if (dto != null && dto.dto != null) {
                    EventsDetailActivity.this.wrapFillView(dto.dto);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Only a failed request shows the no-content text; a successful response without
                // dto leaves it unchanged.
                tv_nocontent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    public void wrapFillView(EventDetailExtended dto){
        // 指定活动弹出教师控制对话框
        if ("57c5547e71f0561158867946".equals(dto.id)){
            ActyTeacherControl actyTeacherControl = new ActyTeacherControl(this);
            actyTeacherControl.showActyDialog();
        }
        // Dates show as "start---end". String concatenation turns a missing date, or a missing
        // title below, into the text "null".
        event_time.setText(dto.startDate+"---"+dto.endDate);
        tv_title.setText(""+dto.title);
        // The content is wrapped in a minimal HTML page. Its viewport meta fits the page to the
        // device width, and its style centres images and videos and caps them at full width.
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE HTML><head> ");
        sb.append("  <meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> ");
        sb.append(" <title>Title</title> ");
        sb.append(" <style type=\"text/css\">p{margin: 0.2em auto;} video, img { ");
        sb.append("   display: block;    max-width: 100%;    margin: 0 auto;  } ");
        sb.append(" </style> ");
        sb.append(" </head>");
        sb.append(""+dto.content);
        // The base URL lets relative links and image paths inside the content resolve against the
        // server site.
        rich_content.loadDataWithBaseURL("http://www.school-portal.example", sb.toString(), "text/html", "UTF-8", null);

        // Attachments are appended to whatever the list already holds, and the adapter is notified
        // even when docFile is null.
        if(dto.docFile!=null) {
            docFileList.addAll(dto.docFile);
        }
        adapter.notifyDataSetChanged();
    }

    @Bind(R.id.event_time)
    public TextView event_time;

}
