/*
 * Shows a paged list of homework for the class passed in the "classEntity" extra and opens the
 * detail screen for a tapped item. Every load goes through get(), which posts the class, subject
 * and page to the teacher or student list endpoint, chosen by the stored role. Its callback either
 * appends to or replaces the adapter's rows, depending on isLoadmore. The first load,
 * pull-to-refresh and an OK result from the publish screen all request page 1. Load-more moves
 * currentPage forward only while the pages loaded so far have not reached total. Each request's
 * onFinish toggles the empty-state text and stops every progress indicator.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeWorkListStudentAdapter;
import com.telvotia.fippedclassroom.model.HomeWorkEntity;
import com.telvotia.fippedclassroom.model.HomeWorkEntityPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;

public class StudyHomeWorkListActivity extends AbActivity {

	private static final String TAG = StudyHomeWorkListActivity.class
			.getSimpleName();

	private static final int REQUEST_CODE_PUB = 212;
	@Bind(R.id.pb)
	public ProgressBar pb;
	@Bind(R.id.tv_nocontent)
	public TextView tv_nocontent;
	/**
	 * Supplies classId, subjectId, className and classType, so it must be read from the intent
	 * before initTitleBar and get() use it.
	 */
	ClassEntitySection classEntity;

	/**
	 * 数据列表适配器
	 */
	private StudyHomeWorkListStudentAdapter mStudyHomeWorkListStudentAdapter = null;

	/**
	 * 上下文
	 */

	private Context context = null;

	@Bind(R.id.mListView)
	public AbPullListView mAbPullListView = null;

	/**
	 * 是否加载更多
	 */
	private boolean isLoadmore = false;

	/**
	 * 总记录数
	 */
	private int total = 0;

	/**
	 * 页数和每页多少数量
	 */
	private int pageSize = 10;
	private int currentPage = 1;

	private ArrayList<HomeWorkEntity> lists;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.study_homeworklist);
		ButterKnife.bind(this);
		lists = new ArrayList<HomeWorkEntity>();
		context = this;
		Intent mIntent = getIntent();
		this.classEntity = (ClassEntitySection) mIntent.getExtras()
				.getSerializable("classEntity");
		// The adapter must exist before initListView attaches it; onListViewItemClick indexes
		// lists, the list the adapter was built with.
		mStudyHomeWorkListStudentAdapter = new StudyHomeWorkListStudentAdapter(
				this, lists);
		initTitleBar();
		this.initListView();
		this.setListViewListener();
		showProgress();
		get();
	}

	public void showProgress() {
		pb.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from every request's onFinish, so it also ends the pull list's refresh or load-more
	 * animation, whichever of the two started the request.
	 */
	public void hiddenProgress() {
		pb.setVisibility(View.GONE);
		if (mAbPullListView != null) {
			mAbPullListView.stopLoadMore();
			mAbPullListView.stopRefresh();
		}
	}

	public void initListView() {
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.setAdapter(mStudyHomeWorkListStudentAdapter);
	}

	@OnItemClick(R.id.mListView)
	public void onListViewItemClick(int intemId) {
		// position 0 is the pull header, data items start at 1
		int position = intemId;
		if (intemId == 0)
			position = 1;
		// Example with 5 rows: positions 1 to 5 map to list indexes 0 to 4, while position 6, past
		// the last row, returns without opening anything.
		if (position > lists.size())
			return;

		HomeWorkEntity mHomeWorkEntity = lists.get(position - 1);
		// reminder is cleared before the adapter is notified, so the row redraws with the cleared
		// value.
		mHomeWorkEntity.reminder = 0;
		mStudyHomeWorkListStudentAdapter.notifyDataSetChanged();
		Intent intent = new Intent(context, HomeWorkDetailActivity.class);
		intent.putExtra("classid", classEntity.classId);
		intent.putExtra("homeWork", mHomeWorkEntity);
		intent.putExtra("lessonindex", mHomeWorkEntity.lessonIndex);
		intent.putExtra("classType", classEntity.classType);
		startActivity(intent);

	}

	private void setListViewListener() {
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {

				// The toast does not stop the request; get() is still called when there is no
				// connection.
				if (!CommonUtils.isNetWorkConnected(context)) {
					showAlertToastNet();
				}
				isLoadmore = false;
				currentPage = 1;
				get();

			}

			@Override
			public void onLoadMore() {

				if (!CommonUtils.isNetWorkConnected(context)) {
					showAlertToastNet();
				}
				isLoadmore = true;
				// Example with total 25 and pageSize 10: on page 2, 20 < 25, so page 3 is fetched;
				// on page 3, 30 < 25 fails and loading stops.
				if (currentPage * pageSize < total) {
					currentPage++;
					get();
				} else {
					mAbPullListView.stopLoadMore();
				}
			}
		});

	}

	private void get() {
		// The teacher role selects the teacher list endpoint, and every other role selects the
		// student one.
		int role = FLApplication.dbsp.getInteger("role");
		String url = "";
		if (UserRole.isTeacher(role)) {
			url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_teacherlist;
		} else {
			url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_studentlist;
		}
		AbRequestParams params = new AbRequestParams();
		params.put("classId", classEntity.classId);
		params.put("subjectId", classEntity.subjectId);
		params.put("type", String.valueOf(3));
		params.put("page", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(10));
		params.put("term", String.valueOf(1));
		DBSharedPreferences dbsp = new DBSharedPreferences(this);

		String cookie = dbsp.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int i, String content) {
				try {
					HomeWorkEntityPojo pojo = JSON.parseObject(content,
							HomeWorkEntityPojo.class);
					// total is taken only from the first page, so later pages do not change the
					// limit that onLoadMore checks.
					if (currentPage == 1)
						total = pojo.total;
					if (isLoadmore) {
						mStudyHomeWorkListStudentAdapter.addItem(pojo.rows);

					} else {
						mStudyHomeWorkListStudentAdapter.refreshItem(pojo.rows);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				// Rolling currentPage back after a failed load-more makes the next onLoadMore ask
				// for the same page. For example, if loading page 3 fails, currentPage returns to
				// 2 and the next scroll retries page 3.
				if (isLoadmore && currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			public void onFinish() {

				// The empty-state text is visible only when the adapter holds no rows after the
				// request ends, and invisible otherwise.
				if (mStudyHomeWorkListStudentAdapter != null
						&& mStudyHomeWorkListStudentAdapter.getCount() == 0) {

					tv_nocontent.setVisibility(View.VISIBLE);
				} else {
					tv_nocontent.setVisibility(View.INVISIBLE);
				}
				hiddenProgress();
			}
		});
	}

	private void initTitleBar() {
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(classEntity.className);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		// Only teachers get the right-hand write button, which opens PubHomeWorkActy with
		// REQUEST_CODE_PUB so that onActivityResult can reload the list.
		if (UserRole.isTeacher(UserInfoDetail.getOwnRole())) {
			WindowsUtil.setDefeultDrableRightView(StudyHomeWorkListActivity.this, R.drawable.write39,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(StudyHomeWorkListActivity.this, PubHomeWorkActy.class);
					intent.putExtra("classEntity", classEntity);
					StudyHomeWorkListActivity.this.startActivityForResult(intent, REQUEST_CODE_PUB);
				}
			});
		}
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful publish, the list reloads from page 1 and replaces the current rows
		// with the server's first page.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PUB) {
			isLoadmore = false;
			currentPage = 1;
			get();
		}
	}

	public void showAlertToastNet() {
		Toast.makeText(context, "网络无连接，请检查网络", Toast.LENGTH_LONG).show();
	} 
	
}
