/*
 * Searches documents by keyword and pages through the results in a pull-to-refresh list. The
 * keyboard search action or a pull refresh requests page 1 through SearchPresenterImpl, and
 * load-more requests the next page while more rows remain. currentPage, pageSize, keywords,
 * isLoadmore and total are the state shared between these requests and the SeachFlowView
 * callbacks. Those callbacks toggle the progress, hint and empty views, replace or append adapter
 * rows, and roll the page back after a failed load-more. Tapping a row opens
 * DocFlowDetailActivity.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowEntity;
import com.telvotia.fippedclassroom.docflow.presenter.SearchPresenterImpl;
import com.telvotia.fippedclassroom.docflow.view.SeachFlowView;
import com.telvotia.fippedclassroom.docflow.view.adapter.DocFlowDocumentNewAdapter;

import java.util.List;

/**
 *搜索Flow
 */
public class DocFlowSearchActivity extends AbActivity implements SeachFlowView {
	
	@Bind(R.id.hint_view)
	public LinearLayout hint_view;
	
	@Bind(R.id.progressBar)
	public ProgressBar progressBar;
	
	@Bind(R.id.mListView)
	public AbPullListView mListview;
	
	@Bind(R.id.tv_noContent)
	public TextView tv_noContent;
	
	@Bind(R.id.et_searchName)
	public EditText et_searchName;
	
	
	/**
	 * Row count reported by the last full refresh; load-more compares against it.
	 */
	private int total;
	private DocFlowDocumentNewAdapter adapter;
	public  int currentPage = 1;
	private int pageSize = 15;
	
	public SearchPresenterImpl presenter;
	private String keywords;
	private boolean isLoadmore;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentContentView(R.layout.docflow_activity_search);
		ButterKnife.bind(this);
		// Runs after ButterKnife.bind because it uses et_searchName and mListview, which are null
		// before binding.
		bindEtActionListenter();
		bindListViewRLListener();
		adapter = new DocFlowDocumentNewAdapter(getContext());
		mListview.setAdapter(adapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of adapter items: position 1 opens item 0, and
				// position 0 or anything past the item count is ignored.
				if (position < 1 || position > adapter.getCount()) {
					return;
				}
				DocFlowEntity entity =  adapter.getItem(position-1);
				Intent intent = new Intent(DocFlowSearchActivity.this, DocFlowDetailActivity.class);
				intent.putExtra("flowid", entity.getId());
				intent.putExtra("option", 3);
				DocFlowSearchActivity.this.startActivity(intent);
			}
		});
		presenter = new SearchPresenterImpl();
		presenter.setView(this);
	}
	
	@OnItemClick(R.id.mListView)
	public void OnItemClickDocFlowSearchList(int position){
		
	}
	
	@OnClick(R.id.iv_back)
	public void iv_backOnClick(){
		finish();
	}

	public void bindEtActionListenter(){
		et_searchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					keywords = et_searchName.getText().toString().trim();
					// A query that is empty after trimming only shows a toast and returns false,
					// leaving the event to the editor's default handling.
					if(TextUtils.isEmpty(keywords)){
						showToast("搜索内容不能为空");
					}else{
						// 新的搜索从第一页开始
						isLoadmore = false;
						currentPage = 1;
						presenter.searchAction(currentPage, pageSize, keywords, isLoadmore);
						return true;
					}
				}
				return false;
			}
		});
	}
	
	public void bindListViewRLListener(){
		mListview.setAbOnListViewListener(new AbOnListViewListener() {

			@Override
			public void onRefresh() {
				isLoadmore = false;
				currentPage = 1;
				presenter.searchAction(currentPage, pageSize, keywords, isLoadmore);
			}

			@Override
			public void onLoadMore() {
				isLoadmore = true;
				// For example, with total 42 and pageSize 15, page 2 gives 30 < 42, so page 3 is
				// requested; at page 3, 45 is not below 42, so loading stops.
				if (currentPage * pageSize < total) {// 判断总数
					currentPage = currentPage + 1;
					presenter.searchAction(currentPage, pageSize, keywords, isLoadmore);
				} else {
					mListview.stopLoadMore();
				}
			}
		});
	}
	@Override
	public Context getContext() {
		return this;
	}
	@Override
	public void showProgress() {
		hint_view.setVisibility(View.GONE);
		tv_noContent.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void hiddenProgress() {
		hint_view.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		listViewStopFresh();
		if(adapter.getCount() == 0){
			tv_noContent.setVisibility(View.VISIBLE);
		}else{
			tv_noContent.setVisibility(View.GONE);
		}
	}
	
	public void listViewStopFresh(){
		mListview.stopLoadMore();
		mListview.stopRefresh();
	}
	@Override
	public void showError(String error) {
		// After a failed load-more the page number goes back, so the next load-more asks for the
		// same page again; for example a failed request for page 3 leaves currentPage at 2. Page 1
		// is never lowered.
		if (isLoadmore && currentPage > 1) {
			currentPage--;
		}
		tv_noContent.setVisibility(View.VISIBLE);
		hint_view.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(error)){
			showToast(error);
		}
	}
	@Override
	public void renderFreshFlowList(List<DocFlowEntity> mData, int rowCount) {
		// Only a full refresh updates total; appended pages keep the count from the last refresh.
		total = rowCount;
		adapter.refresh(mData);
	}
	@Override
	public void renderAddFlowList(List<DocFlowEntity> mData) {
		adapter.addItem(mData);
	}
}
