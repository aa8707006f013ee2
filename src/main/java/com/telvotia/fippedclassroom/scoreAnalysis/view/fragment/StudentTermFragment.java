/*
 * Shows a student's term scores in two panels, each wrapped in a progress layout that switches
 * between loading, error, empty and content states. One panel holds a line chart of personal
 * scores, the other a bar chart plus a list of subject scores. The presenter is created in
 * onCreate and is handed two callback objects built in initViews, then fetches both data sets for
 * the class id given through setClassId. With no id, both panels show the no-data text instead.
 * Views are bound in onViewCreated and released in onDestroyView, so most callbacks check their
 * fields for null first.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TermScoreEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.StudentTermPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentTermShowLineChartView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentTermShowTableView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.StudentTermView;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.PersonScoreAdapter;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.LineChartView;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

public class StudentTermFragment extends Fragment implements StudentTermView {

	private StudentTermPresenter presenter;
	private PersonScoreAdapter adapter;
	/**
	 * Starts empty and must be set through setClassId before onActivityCreated; otherwise no
	 * request is made.
	 */
	private String classId = "";
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// Inflated with a null parent, so the container does not supply layout params for the
		// root.
		View parentView = inflater.inflate(R.layout.stu_semesterscore_fragment, null);
		return parentView;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = StudentTermPresenter.newInstance();
		presenter.setStudentTermView(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the @Bind fields below; they are null before this call and again after
		// onDestroyView.
		ButterKnife.bind(this,view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Created before initViews because renderTermScoreList refreshes this adapter.
		adapter = new PersonScoreAdapter(getContext());
		score_listview.setAdapter(adapter);

		// Must run before the requests, since both requests pass the callback objects that it
		// creates.
		initViews();
		if(classId!=null&&!classId.isEmpty())
		{
			presenter.getPersonScore(classId,studentTermShowLineChartView);
			presenter.getTermScore(classId,studentTermShowTableView);
		}
		else
		{
			progress_layoutpersonscore.showEmpty(getResources().getString(R.string.progressScoreNodata));
			progress_layoutsubject.showEmpty(getResources().getString(R.string.progressScoreNodata));
		}
	}

	private void initViews(){
		studentTermShowLineChartView = new StudentTermShowLineChartView() {
			@Override
			public void showProgress() {
				progress_layoutpersonscore.showLoading();
			}

			@Override
			public void hiddenProgress() {
			}

			@Override
			public void showError(String error) {
				// Returns quietly when the fragment is detached or its views are unbound. Only an
				// exact match with the literal below shows a retry button; any other message is
				// shown as an empty state.
				if(getActivity()==null||progress_layoutpersonscore==null)	return;
				if ("\u83b7\u53d6\u6570\u636e\u5931\u8d25!".equals(error)){
					progress_layoutpersonscore.showError(error, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The retry re-requests only this panel's personal scores, and only if
							// a class id is still set.
							if (!TextUtils.isEmpty(classId)) {
								presenter.getPersonScore(classId,studentTermShowLineChartView);
							}
						}
					});
				}else {
					progress_layoutpersonscore.showEmpty(error);
				}
			}

			@Override
			public void renderPersonScore(List<LineChartView.LineChartBean> list) {
				if(progress_layoutpersonscore==null)	return;
				progress_layoutpersonscore.showContent();
				ll_line.setItem(list);
			}
		};
		studentTermShowTableView = new StudentTermShowTableView() {
			@Override
			public void showProgress() {
				progress_layoutsubject.showLoading();
			}

			@Override
			public void hiddenProgress() {
			}

			@Override
			public void showError(String error) {
				// Same rule as the personal panel: a retry button only for the exact literal,
				// otherwise an empty state.
				if(getActivity()==null||progress_layoutsubject==null)	return;
				if ("\u83b7\u53d6\u6570\u636e\u5931\u8d25!".equals(error)){
					progress_layoutsubject.showError(error, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(classId)) {
								presenter.getTermScore(classId,studentTermShowTableView);
							}
						}
					});
				}else {
					progress_layoutsubject.showEmpty(error);
				}
			}

			@Override
			public void renderTermScore(BarChartView.BarChartItemBean[] barChartItemBeans) {
				if(progress_layoutsubject==null)	return;
				progress_layoutsubject.showContent();
				bc_scorest.setIsShowValue(false);
				bc_scorest.setItems(barChartItemBeans,true);
			}

			@Override
			public void renderTermScoreList(List<TermScoreEntity> list) {
				// Makes the subject list container visible, then hands the rows to the adapter.
				if(ll_subject_score==null)	return;
				ll_subject_score.setVisibility(View.VISIBLE);
				adapter.reFreshItem(list);
			}
		};
	}
	private StudentTermShowLineChartView studentTermShowLineChartView;
	private StudentTermShowTableView studentTermShowTableView;

	@Bind(R.id.ll_line)
	public LineChartView ll_line;
	@Bind(R.id.ll_perscore)
	public LinearLayout ll_perscore;
	@Bind(R.id.progress_layoutpersonscore)
	public ProgressLayout progress_layoutpersonscore;
	@Bind(R.id.bc_scorest)
	public BarChartView bc_scorest;
	@Bind(R.id.ll_subject_score)
	public LinearLayout ll_subject_score;
	@Bind(R.id.progress_layoutsubject)
	public ProgressLayout progress_layoutsubject;
	@Bind(R.id.score_listview)
	public NoScrollListView score_listview;

	public static StudentTermFragment newInstance(Bundle args) {
		StudentTermFragment f = new StudentTermFragment();
		if (args != null) {
			f.setArguments(args);
		}

		return f;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	/**
	 * Returns the hosting activity, which is null while detached; the adapter is built with this
	 * value.
	 */
	@Override
	public Context getContext() {
		return getActivity();
	}

	/**
	 * These fragment-level methods do nothing; progress and errors are shown per panel by the two
	 * callback objects.
	 */
	@Override
	public void showProgress() {

	}

	@Override
	public void hiddenProgress() {

	}

	@Override
	public void showError(String error) {

	}
}
