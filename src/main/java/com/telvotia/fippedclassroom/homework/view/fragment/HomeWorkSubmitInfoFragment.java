/*
 * Shows a paged list of submitted homework answers for one homework and opens a feedback screen
 * for a tapped row. Arguments read in onCreate supply the ids sent with every request.
 * onViewCreated finds the views, and onActivityCreated builds the adapter, wires paging, sends the
 * first request and registers on the UI bus, so the views must already be found by then. The
 * load-more, bus and error-retry paths share currentPage, isLoadmore and total: each resets or
 * advances them before calling getStuAnswer, whose success handler then appends or replaces rows.
 * Roles other than student or parent also see a submitted/total counter that opens a check-detail
 * screen.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.StudentHomeWorkContent;
import com.telvotia.fippedclassroom.homework.model.StudentHomeWorkContentPojo;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkFeedBack;
import com.telvotia.fippedclassroom.homework.view.activity.StudyHomeWorkCheckDetailNewActivity;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeWorkAnswerListAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkSubmitInfoFragment extends Fragment {
	public RelativeLayout teacher_donecount;
	public TextView tv_doneCount;
	public Context context;
	String homeworkId;
	String classId,classType;
	int lessonIndex;
	public AbPullListView listview;
	public ProgressLayout progressLayout;
	private StudentHomeWorkContentPojo pojo;//题目的答案和学生答案
	private StudyHomeWorkAnswerListAdapter adapter;//答案列表适配器
	/**
	 * Pages are 1-based and are sent as the "page" request parameter.
	 */
	private int currentPage = 1;//当前第几页
	private boolean isLoadmore = false;//是否是加载更多
	private int pageSize = 10;//一页多少条
	/**
	 * Set from the response only when currentPage is 1, so later pages keep the count returned by
	 * the first page.
	 */
	private int total;//总条数
	private static final String TAG = "HomeWorkSubmitInfoFragment";

	/**
	 * Passed to progressLayout's empty and error states; holds R.id.head_stats once onViewCreated
	 * runs.
	 */
	ArrayList skipIds = new ArrayList();

	/**
	 * The keys written here must match those read in onCreate exactly, including the casing of
	 * "homeWorkid".
	 */
	public static Fragment getInstance(String classid, String homeworkId, String classType, int lessonindex) {
		HomeWorkSubmitInfoFragment fragment = new HomeWorkSubmitInfoFragment();
		Bundle args = new Bundle();
		args.putString("classid", classid);
		args.putString("homeWorkid", homeworkId);
		args.putString("classType", classType);
		args.putInt("lessonindex", lessonindex);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.study_homeworkdetail, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		skipIds.add(R.id.head_stats);
		listview = (AbPullListView) getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
		teacher_donecount = (RelativeLayout)getView().findViewById(R.id.teacher_donecount);
		tv_doneCount = (TextView)getView().findViewById(R.id.tv_doneCount);
		progressLayout = (ProgressLayout) getView().findViewById(R.id.progressLayout);
		initTeacherCountS();
		teacher_donecount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnclickGotoCHeckDetailAct();
			}
		});
	}

	private void initTeacherCountS() {
		// The done-count bar is shown only to roles that are neither student nor parent.
		if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
	         teacher_donecount.setVisibility(View.VISIBLE);
		}else{
			teacher_donecount.setVisibility(View.GONE);
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			classId = getArguments().getString("classid");
			homeworkId = getArguments().getString("homeWorkid");
			classType = getArguments().getString("classType");
			lessonIndex = getArguments().getInt("lessonindex");
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Uses static state on WorkVoicePlayClickListener to stop voice playback started from a
		// list row, so audio does not go on after the fragment pauses.
		if(WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null){
			WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// The adapter starts empty; rows arrive later through refreshItem or addItem in
		// getStuAnswer.
		List<StudentHomeWorkContent> lists = new ArrayList<>();
			adapter = new StudyHomeWorkAnswerListAdapter(getActivity(), lists, UserInfoDetail.getOwnRole());
		adapter.setClassId(classId);
		adapter.setClastype(classType);
		adapter.setIndex(lessonIndex);
		listview.setAdapter(adapter);
		// Pull-down refresh is turned off; the list grows by load-more, and it reloads from page 1
		// on a bus event or the error view's retry.
		listview.setPullRefreshEnable(false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemClickAnswer(position);
			}
		});
		setListViewFresh();
		getStuAnswer();
		// Registered after the first request is sent; onDestroyView unregisters, and the two must
		// stay paired.
		BusProvider.getUIBusInstance().register(this);
	}

	public void OnclickGotoCHeckDetailAct() {
		Intent intent = new Intent(context,StudyHomeWorkCheckDetailNewActivity.class);
		intent.putExtra("homeworkId",homeworkId);
		Log.d(TAG,"homeworkId"+homeworkId);
		context.startActivity(intent);
	}
	/**
	 * Any String posted on the UI bus triggers a reload, which starts again from page 1 and
	 * replaces the list.
	 */
	@Subscribe
	public void hasNewReply(String flag) {
		isLoadmore = false;
		currentPage = 1;
		getStuAnswer();
	}

	/****
	 * listview 刷新
	 */
	public void setListViewFresh() {
		listview.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				isLoadmore = false;
				currentPage = 1;
				getStuAnswer();
			}

			@Override
			public void onLoadMore() {
				// Only asks for another page while rows so far are fewer than total. With pageSize
				// 10 and total 25: 1*10<25 loads page 2, 2*10<25 loads page 3, and 3*10<25 is
				// false, so loading stops.
				if (((currentPage * pageSize) < total)) {
					currentPage = currentPage + 1;
					isLoadmore = true;
					getStuAnswer();//http请求
				}else {
					listview.stopLoadMore();
				}

			}
		});
	}
	/** 获取作业状态信息 */
	public void getStuAnswer() {
		String url = null;
		// The endpoint depends on role, but both endpoints get the same parameters.
		if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
			url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_submitList;
		}
		else{
			url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_sumitliststudent;
		}
		AbRequestParams params = new AbRequestParams();
		params.put("hwid",String.valueOf(homeworkId));// 作业id
		params.put("page", String.valueOf(currentPage));// 第几页
		params.put("pageSize", String.valueOf(pageSize));// 数据大小
		params.put("classId", classId);// 班级id
		params.put("classType", classType);// 班级类型

		// The stored session cookie is sent as a header only when one was saved.
		String cookie = new DBSharedPreferences(context).getString("cookie");// 获取保存的
		if (cookie != null) {
			params.putHeader("Cookie", cookie);// 添加Cookie
		}
		AbHttpUtil.getInstance(getActivity()).post(url, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							pojo = JSON.parseObject(content, StudentHomeWorkContentPojo.class);
							if (pojo != null) {
							initDoneCount();
                            // This braceless if guards only the total assignment; the logging and
                            // the row update below run for every page.
                            if(currentPage==1)
							total = pojo.total;//总条数
								Log.d(TAG,currentPage+"currentPage");
								// Load-more appends the new rows; a first-page load replaces the
								// whole list.
								if (isLoadmore) {
									adapter.addItem(pojo.rows);
								} else {
									adapter.refreshItem(pojo.rows);
								}
							}
							// Runs even when parsing gave null, so the empty state shows if the
							// adapter holds no rows.
							checkDataNotNull();
						} catch (Exception e) {
							Toast.makeText(context, "获取数据异常", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
							// A parsing or UI exception ends in the same error view as a network
							// failure.
							onFailure(statusCode, content, e);
						}
					}
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The retry handler starts again from page 1 and replaces the list.
						progressLayout.showError(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								isLoadmore = false;
								currentPage = 1;
								getStuAnswer();
							}
						}, skipIds);
					}


					@Override
					public void onStart() {
						super.onStart();
						// The loading state is shown on every request, load-more included.
						progressLayout.showLoading();
					}

					/**
					 * 完成后调用，失败，成功
					 */
					@Override
					public void onFinish() {
						// Runs after success or failure, so both list indicators are cleared
						// either way.
						listview.stopLoadMore();
						listview.stopRefresh();
					}

				});
	}

	/**
	 * 完成进度
	 */
	private void initDoneCount() {
		// Shown as submitted over total students, e.g. 12 and 30 give "12/30".
		tv_doneCount.setText(pojo.submitStu+"/"+pojo.totalStu);

	}
	/**
	 * 检查是否有数据
	 */
	private void checkDataNotNull() {
		if (adapter == null || adapter.getCount() == 0) {
			progressLayout.showEmpty("还没有发现新的批阅哦", skipIds);
		} else {
			progressLayout.showContent();
		}
	}

	public void onItemClickAnswer(int position) {
		// Positions count the list's header view as 0, so adapter row i sits at position i+1;
		// position 0 and anything past the last row are ignored.
		if (position < 1 || position > adapter.getCount()) {
			return;
		}
		StudentHomeWorkContent studentContent = (StudentHomeWorkContent) adapter.getItem(position-1);
		Intent intent = new Intent(context, HomeWorkFeedBack.class);
		// An object extra must be Serializable or Parcelable for putExtra to accept it.
		intent.putExtra("homeworkContent",studentContent);
		intent.putExtra("homeworkId",homeworkId);
		intent.putExtra("classId",classId);
		intent.putExtra("classType",classType);
		intent.putExtra("type",0);
		context.startActivity(intent);
	}

	@Override
	public void onDestroyView() {
		// Undoes the register made in onActivityCreated, so bus events stop reaching a fragment
		// without a view.
		BusProvider.getUIBusInstance().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
