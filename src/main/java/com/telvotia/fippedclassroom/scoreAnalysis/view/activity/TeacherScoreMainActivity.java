/*
 * Entry screen of the teacher's score analysis. It asks TeacherScoreMainPresenter for the current
 * user's classes and shows them as a grid. The presenter answers through renderMenu with a map of
 * keys to exam entities, which is split into two parallel lists: classNames feeds the grid and
 * examList feeds the launch. Tapping a cell starts TeacherScoreActivity with the matching exam and
 * key under EXAM_LIST and CLASS_NAME.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherExamListEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.TeacherScoreMainPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.TeacherScoreMainView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.TeacherClassGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 老师端——成绩分析
 */
public class TeacherScoreMainActivity extends AbActivity implements TeacherScoreMainView{
	
	@Bind(R.id.gv_imgAns) public GridView gv_imgAns;
	@Bind(R.id.alert_nocotent) public TextView alert_nocotent;  //没有内容时的提示语句
	/**
	 * TeacherScoreActivity reads extras under these same constants, so both screens depend on
	 * them.
	 */
	public static String EXAM_LIST = "examlist";
	public static String CLASS_NAME = "class_name";
	public List<TeacherExamListEntity> examList;
	private TeacherClassGridAdapter adapter;
	private TeacherScoreMainPresenter  presenter;
	public String classId="";
	/**
	 * Filled in renderMenu at the same indices as examList, so one grid position picks both the
	 * class name and its exam.
	 */
	List<String> classNames ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.teacher_score_mainactivity);
		ButterKnife.bind(this);
		initTitle();
		presenter = TeacherScoreMainPresenter.newInstance();
		presenter.setTeacherScoreMainView(this);

		String userId = UserInfoDetail.getOwnUserId();
		presenter.getClassList(userId);
		
		examList = new ArrayList<>();
		adapter = new TeacherClassGridAdapter(this);
		gv_imgAns.setAdapter(adapter);
		
		setlistener();
	}
	
	
	/**
	 * 为控件添加事件监听器
	 */
	private void setlistener() {
		gv_imgAns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									if (examList!=null&&examList.size()>=position) {
										startActivity(new Intent(TeacherScoreMainActivity.this, TeacherScoreActivity.class)
										.putExtra(EXAM_LIST, examList.get(position)).putExtra(CLASS_NAME, classNames.get(position)));
									}
								}
							});
	}
	private void initTitle() {
		AbTitleBar titleBar = getTitleBar();
		titleBar.setLogo(R.drawable.button_selector_back);
		titleBar.setTitleBarBackground(R.drawable.top_bg);
		titleBar.setTitleText("成绩分析");
		titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
	}

	@Override
	public Context getContext() {
		return TeacherScoreMainActivity.this;
	}

	@Override
	public void showProgress() {
		
	}

	@Override
	public void hiddenProgress() {
		
	}

	@Override
	public void showError(String error) {
		// Any error only reveals the hint text. The grid keeps whatever it already showed.
		alert_nocotent.setVisibility(View.VISIBLE);
	}


	@Override
	public void renderMenu(Map<String, TeacherExamListEntity> stuSection) {
		 classNames = new ArrayList<>();
		// With an empty map, examList, the hint and the grid are all left as they were.
		if (stuSection.size() > 0) {
			examList.clear();
			Set<String> examNames = stuSection.keySet();
			// Both loops walk keySet of the same unchanged map, so they visit the keys in the same
			// order and the two lists stay aligned. For example, key K at index 0 in classNames
			// pairs with stuSection.get(K) at index 0 in examList.
			for (String key : examNames) {
				classNames.add(key);
			}
			for (String key : stuSection.keySet()) {
				examList.add(stuSection.get(key));
			}
			alert_nocotent.setVisibility(View.GONE);
			adapter.reFreshItem(classNames);
		}
	}
	
}
