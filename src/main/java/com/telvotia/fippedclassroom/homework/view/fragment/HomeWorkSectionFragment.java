/*
 * Shows the list of homework sections and opens a homework list screen for the tapped section.
 * onCreateView binds the views, creates the presenter and passes this fragment to it as the view,
 * attaches the adapter, registers on the UI bus and starts the first load. Results come back
 * through showProgress, renderSection, hiddenProgress and showError. The fail layout and reload
 * button show only when the adapter is empty at the end of a load or on an error. A load runs
 * again when the reload button is clicked or when a bus event arrives with isAddOk set.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.homework.presenter.HomeWorkSectionPresenterimpl;
import com.telvotia.fippedclassroom.homework.view.HomeWorkView;
import com.telvotia.fippedclassroom.homework.view.activity.StudyHomeWorkListActivity;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyClassAdapter;
import com.telvotia.fippedclassroom.model.BusProviderEvent;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkSectionFragment extends Fragment implements HomeWorkView {

	  public static Fragment getInstance(){
		  return new HomeWorkSectionFragment();
	  }
	  protected static final String TAG = "StudyClassWorkFragment";
	    @Bind(R.id.FailLayout) public LinearLayout FailLayout;
	    @Bind(R.id.btnReLoadClass) public Button btnReLoadClass;
	    @Bind(R.id.pb) public ProgressBar  pb;
	    private Activity mActivity;  //父Activity
		private StudyClassAdapter mStudyClassAdapter = null;  //列表适配器
		@Bind(R.id.gv_class) public ListView mGridView = null;
		/**
		 * The adapter is built over this list; later results go to the adapter through
		 * refreshItem.
		 */
		private List<ClassEntitySection> setions = new ArrayList<ClassEntitySection>();
		HomeWorkSectionPresenterimpl mPresenter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The null parent means layout parameters from the container are not applied to the
			// inflated root.
			View view = inflater.inflate(R.layout.study_class_main, null);
			ButterKnife.bind(this, view);
			mPresenter = new HomeWorkSectionPresenterimpl();
			mActivity = getActivity();
			// setView comes before getHomeWorkSection so the presenter already has this fragment
			// to report to when the load starts.
			mPresenter.setView(this);
			mStudyClassAdapter = new StudyClassAdapter(getActivity(), setions);
			// The adapter must exist before any load, because renderSection and checkFailView both
			// read mStudyClassAdapter.
			mGridView.setAdapter(mStudyClassAdapter);
			// Registered here so hasNewReply receives bus events. Unregistered in onDestroyView.
			BusProvider.getUIBusInstance().register(this);
			mPresenter.getHomeWorkSection();
			return view;
		}

	// 准许后台有新回复刷新接口
		@Subscribe
		public void hasNewReply(BusProviderEvent res) {
			// Events without isAddOk are ignored.
			if (res.isAddOk) {
				mPresenter.getHomeWorkSection();
			}
		}


    @OnClick(R.id.btnReLoadClass)
    public void  btnOnclick(){
    	mPresenter.getHomeWorkSection();
    }

	@OnItemClick(R.id.gv_class)
	public void ItemOnclik(int position){
		// The item is sent as the "classEntity" extra, which compiles only because
		// ClassEntitySection fits one of the Serializable or Parcelable putExtra overloads.
		final ClassEntitySection item = mStudyClassAdapter.getItem(position);
		Intent intent = new Intent();
		intent.setClass(getActivity(), StudyHomeWorkListActivity.class);
		intent.putExtra("classEntity", item);
		startActivity(intent);
	}

	   /**
     * 检查失败页面是否可见
     */
    private void checkFailView() {
        // This hides the views whenever the adapter is null or has rows. A failed reload after a
        // good one therefore keeps the old rows visible and the fail layout hidden.
        if (mStudyClassAdapter != null && mStudyClassAdapter.getCount() == 0) {
            FailLayout.setVisibility(View.VISIBLE);
            btnReLoadClass.setVisibility(View.VISIBLE);
        } else {
            FailLayout.setVisibility(View.GONE);
            btnReLoadClass.setVisibility(View.GONE);

        }

    }

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroyView() {
		// Unregistering here pairs with the register call in onCreateView, so hasNewReply stops
		// firing once the bound views are gone.
		BusProvider.getUIBusInstance().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void showError(String erro) {
		// The error text is not used; the user always sees the same fixed toast.
		checkFailView();
		showToast("加载失败，稍后再试");
	}

	public void showToast(String error) {
        // getActivity is null while the fragment is detached, and then the toast is skipped.
        if (getActivity()!=null){
            Toast.makeText(getActivity(),error,Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void showProgress() {
		pb.setVisibility(View.VISIBLE);
	}
	@Override
	public void hiddenProgress() {
		pb.setVisibility(View.GONE);
		// Rechecking here means a load that returns no sections ends with the reload button
		// showing.
		checkFailView();
	}
	@Override
	public void renderSection(List<ClassEntitySection> sections) {
		mStudyClassAdapter.refreshItem(sections);
	}
	@Override
	public Context getContext() {
		// Returns the host activity, which is null while detached.
		return getActivity();
	}
}
