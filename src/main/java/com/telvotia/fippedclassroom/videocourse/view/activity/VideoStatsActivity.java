/*
 * Shows per-video viewing statistics for one course and class. onCreate binds the views, builds
 * two popup lists (video names and time range) and then fetches the stats from the server. A
 * successful response is keyed by video name in stataMaps. The first row fills the student list
 * and the three counters, and the map's names fill the video popup. Picking a video reads from
 * stataMaps without a new request. Picking a time range sets timeType and fetches again.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.videocourse.model.StatsEntity;
import com.telvotia.fippedclassroom.videocourse.model.StatsOneVideoEntity;
import com.telvotia.fippedclassroom.videocourse.model.StatsResponse;
import com.telvotia.fippedclassroom.videocourse.view.adapter.StatsCouserPopAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.StatsVideoAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.TimeViewPopAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoStatsActivity extends AbActivity implements View.OnClickListener{

    private static final String TAG = VideoStatsActivity.class.getSimpleName();
	private Context mContext;
	@Bind(R.id.tv_statType)
	public TextView tv_statType;
	@Bind(R.id.tab_bar)
	public LinearLayout tab_bar;
	@Bind(R.id.tv_period)
	public TextView tv_period;
	@Bind(R.id.tv_empty)
	public TextView tv_empty;
    private ArrayList<String> timeList;
	/**集数列表pop*/
	private PopupWindow courserPopWindow;
	private PopupWindow timePopWindow;
	private ListView listViewVideo;
	private ListView listViewTime;
	/**课程名字列表*/
	private ArrayList<String> couserNameList;
	public StatsVideoAdapter adapter;
	private TimeViewPopAdapter mTimeAdapter;
	private StatsCouserPopAdapter mStatsCouserPopAdapter;
	/**课程统计数据的实体集合*/
	public List<StatsEntity> statsEntities;
	public ListView mListView;
	/**
	 * Read from the intent extras in onCreate; if an extra is absent the field is null, and the ""
	 * + concatenation then sends the text "null".
	 */
	public String courseId = "";
	private String classId;
	AbTitleBar titleBar;	
	public TextView tv_unview_count;
	public TextView tv_endview_count;
	public TextView tv_click_count;

	public TextView tv_video;

	
	/*时间类型： 1为全部时间   2为24小时*/
	public int timeType = 1;
	public String starttime;
    public String endtime;
	public List<StatsOneVideoEntity> rows;
	/**
	 * Rebuilt on each non-empty response; if two rows share a videoName, the later row replaces
	 * the earlier one.
	 */
	public Map<String, StatsOneVideoEntity> stataMaps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_video_stats);
        // Must run before tv_period and tv_empty are used, because those fields are only filled by
        // the binder.
        ButterKnife.bind(this);
        mContext = this;
		initTitleBar();
		statsEntities = new ArrayList<StatsEntity>();
		mListView = (ListView)this.findViewById(R.id.mListView);
		tv_unview_count = (TextView)this.findViewById(R.id.tv_unview_count);
		tv_endview_count = (TextView)this.findViewById(R.id.tv_endview_count);
		tv_click_count = (TextView)this.findViewById(R.id.tv_click_count);
		tv_video = (TextView)this.findViewById(R.id.tv_video);
		
		couserNameList = new ArrayList<String>();		
		courseId = getIntent().getStringExtra("courseId");
		classId = getIntent().getStringExtra("classId");
		rows = new ArrayList<StatsOneVideoEntity>();
		stataMaps = new HashMap<String, StatsOneVideoEntity>();
		// The adapter is given statsEntities itself, so the success handler refills that same list
		// in place and then notifies, rather than replacing it.
		adapter = new StatsVideoAdapter(mContext, statsEntities);
		mListView.setAdapter(adapter);
		
		timeList = new ArrayList<String>();
		// Both popups are built before the fetch because the success handler calls
		// mStatsCouserPopAdapter.notifyDataSetChanged, which is created in initcourserPopupWindow.
		initcourserPopupWindow();
		initTimePopupWindow();
		getNetVideoInfo();

		tv_video.setOnClickListener(this);
		tv_period.setOnClickListener(this);

    
    }
	
	private void initTitleBar() {
    titleBar = getTitleBar();
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		getTitleBar().setTitleText("视频统计");
		getTitleBar().setLogo(R.drawable.back1_old);
				
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}
    /**** 获取视频列表以及对象的详细列表 */
	public void getNetVideoInfo() {
		// The request is an asynchronous POST. onStart shows the loading dialog, onSuccess or
		// onFailure follows, and onFinish removes the dialog.
		String url = Constant.SERVER_ADDRESS + "/lesson/videoview/list.do?";
		AbRequestParams params = new AbRequestParams();
		String cookie = FLApplication.dbsp.getLocCookies();
		// The Cookie header is added only when a stored cookie exists.
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		params.put("lessonId", "" + courseId);
		params.put("timeType", "" + timeType);
		params.put("classId", "" + classId);
		params.put("starttime", "" + starttime);
		params.put("endtime", "" + endtime);

		AbHttpUtil.getInstance(mContext).post(url, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							StatsResponse mStatsResponse = JSON.parseObject(
									content, StatsResponse.class);
                            // A missing or empty rows list shows the empty label and returns,
                            // leaving the previous list, counters, map and popup names as they
                            // were.
                            if (mStatsResponse.rows == null || mStatsResponse.rows.size() == 0){
                                tv_empty.setVisibility(View.VISIBLE);
                                return;
                            }
                            tv_empty.setVisibility(View.GONE);
                            /**设置列头*/
                            tv_video.setText("视频-"+mStatsResponse.rows.get(0).videoName);
							stataMaps.clear();
							for (int i = 0; i < mStatsResponse.rows.size(); i++) {
								stataMaps.put(mStatsResponse.rows.get(i).videoName, mStatsResponse.rows.get(i));
							}
							// 默认显示第一个视频的数据
							String courseName = mStatsResponse.rows.get(0).videoName;
							// Read back through the map, so if a later row has the same name as
							// the first, the later row's records and counts are shown.
							StatsOneVideoEntity statsOneVideoEntity = stataMaps.get(courseName);
							List<StatsEntity> courseLogsList = statsOneVideoEntity.studentrecord;
							statsEntities.clear();
							for (int i=0; i<courseLogsList.size(); i++) {
								statsEntities.add(courseLogsList.get(i));
							}
							Log.d(TAG, "statsEntities statsEntities" 
							+ statsEntities.toString() + statsEntities.size());
							
							adapter.notifyDataSetChanged();
							
							// The three counters come from the chosen entity's endviewNumber,
							// notViewNumber and viewNumber, converted to text.
							tv_endview_count.setText(""+statsOneVideoEntity.endviewNumber);
							tv_unview_count.setText(""+statsOneVideoEntity.notViewNumber);
							tv_click_count.setText(""+statsOneVideoEntity.viewNumber);
							
							
							
							
							
							// Names come from the map's values, so duplicates collapse to one
							// entry and the order is HashMap iteration order, not the server's
							// order.
							Collection<StatsOneVideoEntity> values = stataMaps.values();
							couserNameList.clear();
							for (Iterator<StatsOneVideoEntity> iterator = values.iterator(); iterator.hasNext();) {
								StatsOneVideoEntity statsOneVideoEntityTemp = iterator
										.next();
								couserNameList.add("" + statsOneVideoEntityTemp.videoName);
							}
							mStatsCouserPopAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						showProgressDialog("加载中...");
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						showToast("服务器出现错误");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						removeProgressDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each tab toggles its popup: a second tap dismisses it, otherwise it opens as a dropdown
		// below tab_bar.
		switch (v.getId()) {
		//课程时间
		case R.id.tv_period:
			if (timePopWindow.isShowing()) {
				timePopWindow.dismiss();
			} else {
				timePopWindow.showAsDropDown(tab_bar);
			}
			break;
		//集数
		case R.id.tv_video:
			if (courserPopWindow.isShowing()) {
				courserPopWindow.dismiss();
			} else {
				courserPopWindow.showAsDropDown(tab_bar);
			}
			break;
		}
		
	}
	private void initcourserPopupWindow() {
		View layout = View.inflate(mContext, R.layout.pupup_window, null);
		listViewVideo = (ListView) layout.findViewById(R.id.lv_pupup);
		courserPopWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		courserPopWindow.setFocusable(true);
		courserPopWindow.setOutsideTouchable(true);

		courserPopWindow.setBackgroundDrawable(new ColorDrawable(
				android.R.color.transparent));
		// On ACTION_UP, a y value greater than ll_main's getTop dismisses the popup; for example,
		// with top 300, y=450 dismisses and y=200 does not. Returning true consumes every touch on
		// the layout.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = v.findViewById(R.id.ll_main).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						courserPopWindow.dismiss();
					}
				}
				return true;
			}
		});
		// The adapter shares couserNameList, which the success handler clears and refills before
		// notifying.
		mStatsCouserPopAdapter = new StatsCouserPopAdapter(mContext, couserNameList);
		listViewVideo.setAdapter(mStatsCouserPopAdapter);
		listViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen name is used as the key into stataMaps, which only holds names from
				// the last successful response.
				String name = (String) mStatsCouserPopAdapter.getItem(position);
                tv_video.setText("视频-"+name);
				StatsOneVideoEntity statsOneVideoEntity = stataMaps.get(name);
                // The chosen video's records go to adapter.refreshItem instead of being copied
                // into statsEntities as the initial load does.
                adapter.refreshItem(statsOneVideoEntity.studentrecord);
                tv_endview_count.setText("" + statsOneVideoEntity.endviewNumber);
				tv_unview_count.setText("" + statsOneVideoEntity.notViewNumber);
				tv_click_count.setText("" + statsOneVideoEntity.viewNumber);
				if (courserPopWindow.isShowing()) {
					courserPopWindow.dismiss();
				}
			}
		});
	}

    private void initTimePopupWindow() {
		View layout = View.inflate(mContext, R.layout.pupup_window, null);
		listViewTime = (ListView) layout.findViewById(R.id.lv_pupup);
		timePopWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		timePopWindow.setFocusable(true);
		timePopWindow.setOutsideTouchable(true);

		timePopWindow.setBackgroundDrawable(new ColorDrawable(
				android.R.color.transparent));
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = v.findViewById(R.id.ll_main).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						timePopWindow.dismiss();
					}
				}
				return true;
			}
		});
		// Only two labels exist, and their positions decide timeType in the click handler below.
		ArrayList<String> timeNameList = new ArrayList<String>();
		timeNameList.add("全部时间");
		timeNameList.add("24小时");
		mTimeAdapter = new TimeViewPopAdapter(mContext, timeNameList);
		listViewTime.setAdapter(mTimeAdapter);
		listViewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any position other than 0 or 1 leaves timeType and the label unchanged, but the
				// request below is still sent.
				switch (position) {
				case 0:
					timeType = 1;
					tv_period.setText("全部时间");
					break;
				case 1:
					timeType = 2;
					tv_period.setText("24小时");
					break;

				default:
					break;
				}
				// Refetching rebuilds the map and list and shows the first row of the new
				// response, so a video picked earlier is not kept.
				getNetVideoInfo();
				if (timePopWindow.isShowing()) {
					timePopWindow.dismiss();
				}
			}
		});
	}
}
