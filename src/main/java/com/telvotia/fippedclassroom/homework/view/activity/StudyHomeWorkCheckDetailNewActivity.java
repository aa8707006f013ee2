/*
 * Shows one homework's submission status as two tabs and lets the user send a message request for
 * that homework. Each tab is a stats fragment built from the homework id in the launching intent.
 * onCreate binds views, then builds the title bar, tabs, confirm dialog and listeners in that
 * order, because initListener reads iv_send and the dialog buttons that the earlier steps assign.
 * Tapping the send icon opens the dialog, and confirming calls sendMessage, which posts to the
 * server unless a send succeeded less than 60 seconds before. The fragments report counts back
 * through onTotalCountListenr, which rewrites the tab labels.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.sliding.AbSlidingTabView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.view.fragment.HomeWorkStatsDone;
import com.telvotia.fippedclassroom.homework.view.fragment.HomeWorkStatsUnDo;
import com.telvotia.fippedclassroom.homework.view.fragment.HomeWrokStatsBase;

import java.util.ArrayList;
import java.util.List;

public class StudyHomeWorkCheckDetailNewActivity extends AbActivity implements  View.OnClickListener,HomeWrokStatsBase.TotalCountListenr{

	private  String TAG=StudyHomeWorkCheckDetailNewActivity.class.getSimpleName();
	private static final String MSG_DONE_TAB = "已交";
	private static final String MSG_UNDO_TAB="未交";
	@Bind(R.id.mAbSlidingTabView)
	public AbSlidingTabView mAbSlidingTabView;



	private AbTitleBar mAbTitleBar;
	private ImageView iv_send;



    /**
     * Read from the "homeworkId" intent extra before initView runs, because both fragments and the
     * send request receive this value.
     */
    public String homeworkId;



    private Button bt_no,bt_yes;//确认取消

    private Dialog mDialog;



    /**
     * Time in milliseconds of the last successful send; the value 0 means there has been none yet
     * and skips the cooldown check.
     */
    private long sendTime=0;
    
    

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.homework_check_detail);
		ButterKnife.bind(this);
        homeworkId= getIntent().getStringExtra("homeworkId");
      
        initTitleBar();
		initView();
		initDialog();
        initListener();


    }



	private void initTitleBar(){
        mAbTitleBar=this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.check_work);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        // The inflated layout supplies the send icon that is added on the right of the title bar.
        View v = mInflater.inflate(R.layout.sendletter, null);
		v.setPadding(0,0,15,0);
       
        mAbTitleBar.addRightView(v);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		
		iv_send = (ImageView) v.findViewById(R.id.iv_send);
    }
    private void initView(){
        // The limit of 4 is larger than the two pages added below, so neither fragment is
        // destroyed when the user switches tabs.
        mAbSlidingTabView.getViewPager().setOffscreenPageLimit(4);
        List<Fragment> mFragments=new ArrayList<Fragment>();
		
        mFragments.add(HomeWorkStatsDone.getInstance(homeworkId));
        mFragments.add(HomeWorkStatsUnDo.getInstance(homeworkId));
        List<String> mListViewTitle=new ArrayList<String>();
        mListViewTitle.add(MSG_DONE_TAB);
        mListViewTitle.add(MSG_UNDO_TAB);


        mAbSlidingTabView.setTabTextColor(Color.BLACK);
        mAbSlidingTabView.setTabSelectColor(getResources().getColor(R.color.about_green));
        mAbSlidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        mAbSlidingTabView.setTabLayoutBackgroundResource(R.drawable.slide_top);

        // Titles and fragments are paired by index, so the first tab shows HomeWorkStatsDone and
        // the second shows HomeWorkStatsUnDo.
        mAbSlidingTabView.addItemViews(mListViewTitle, mFragments);
        mAbSlidingTabView.setTabPadding(20, 8, 20, 8);
    }


    /**
     * Must run after initTitleBar and initDialog, which assign iv_send, bt_no and bt_yes;
     * otherwise these calls would act on null fields.
     */
    private void initListener(){
		iv_send.setOnClickListener(this);

        //取消dialog
        bt_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();

			}
		});
        //确定
        bt_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is asynchronous, so the dialog closes at once without waiting for
                // the server's reply.
                sendMessage();
                mDialog.dismiss();
            }
        });
    }




	private void initDialog() {

		View v = mInflater.inflate(R.layout.menu_senletter_dialog, null);
		LinearLayout mLayout = (LinearLayout) v
				.findViewById(R.id.sendletter_layout);


        bt_no = (Button) v.findViewById(R.id.bt_no);
        bt_yes = (Button) v.findViewById(R.id.bt_yes);

		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// On API 14 and later the layout keeps its own size; older versions get explicit params
		// with a width of 320 pixels.
		int version = Build.VERSION.SDK_INT;
		if (version >= 14) {
			mDialog.setContentView(mLayout);
		} else {
			mDialog.setContentView(mLayout, new LinearLayout.LayoutParams(
                    320, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

    private void sendMessage() {

        // Cooldown example: a send succeeded at sendTime and the user confirms 59,500 ms later;
        // 59500/1000 is 59 in integer division, which is below 60, so only a toast appears. At
        // 60,000 ms the request goes out.
        if(sendTime!=0&&(System.currentTimeMillis()-sendTime)/1000<60){
            showToast("该操作过于频繁,请稍后再试!");
        }else {
            String url = Constant.SERVER_ADDRESS + "/homework/student/submits.do?";


            AbRequestParams params = new AbRequestParams();
            params.put("id", homeworkId);
            params.put("isSend", String.valueOf(1));
            DBSharedPreferences dbsp = new DBSharedPreferences(this);
            // The saved cookie is attached as a header only when it exists; without it the post
            // goes out with no Cookie header.
            String cookie = dbsp.getString("cookie");
            if(cookie!=null) {
                params.putHeader("Cookie",cookie);
            }
            AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
            mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
                @Override
                public void onSuccess(int i, String content) {
                    removeProgressDialog();
                    try {
                        // The timestamp is set only on success, so a failed request starts no
                        // cooldown and the user can retry at once.
                        sendTime=System.currentTimeMillis();
                        showToast("私信发送成功!");


                    } catch (Exception e) {
                    }
                }
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    showToast(throwable.getMessage() + i);
                    removeProgressDialog();
                }
                @Override
                public void onFinish() {
                    // Also removes the progress dialog here, so it is hidden whichever of the
                    // success or failure callbacks ran.
                    removeProgressDialog();
                }
            });
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_send://发私信
                mDialog.show();
                break;
        }
    }

    @Override
    public void onTotalCountListenr(String totalCount, int index) {

		// Labels are rewritten only when the tab list holds exactly two items; a null list or any
		// other size makes the call do nothing.
		ArrayList<TextView> tabItems=mAbSlidingTabView.gettabItemList();
		if(tabItems!=null&&tabItems.size()==2){
			if(index==0) {
				TextView item = mAbSlidingTabView.getTextView(1);
				// Example: totalCount "12" with index 0 sets tab 1's text to MSG_UNDO_TAB followed
				// by "(12)".
				item.setText(MSG_UNDO_TAB+"("+totalCount+")");
			}else {
				TextView item = mAbSlidingTabView.getTextView(0);
                item.setText(MSG_DONE_TAB+"("+totalCount+")");

            }
		}
	}
}
