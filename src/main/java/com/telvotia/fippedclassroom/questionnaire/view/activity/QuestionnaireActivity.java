/*
 * Lists questionnaires in a pull-to-refresh list and opens the matching screen for a tapped entry.
 * The presenter is built with this activity as its view and is asked for pages with
 * getQuestionList: false on first load, pull-to-refresh and error retry, true on load more; it
 * answers through showRefreshList or showLoadMoreList. A ProgressLayout switches between loading,
 * error, empty and content states. The tapped Questionnaire is passed on under the "Quenstion"
 * key, the same key the detail screen reads.
 */
package com.telvotia.fippedclassroom.questionnaire.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.questionnaire.model.entity.QuenstionListResponse;
import com.telvotia.fippedclassroom.questionnaire.model.entity.Questionnaire;
import com.telvotia.fippedclassroom.questionnaire.presenters.QuestionairListPresenterImpl;
import com.telvotia.fippedclassroom.questionnaire.view.QuestionnairListdataView;
import com.telvotia.fippedclassroom.questionnaire.view.adapter.QuestionlistAdater;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class QuestionnaireActivity extends AbActivity implements QuestionnairListdataView {
    /**
     * Extra key the detail screen reads as an int; value 1 there hides its submit bar.
     */
    public static final String ISPUBLIC = "isPublic";
    private static final String TAG = "QuestionnaireActivity";
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    @Bind(R.id.mListView)
    AbPullListView            mListView;
    private QuestionlistAdater mAdapter;
    public QuenstionListResponse quenstion;

    private QuestionairListPresenterImpl mQuestionairListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_questionnaire);
        ButterKnife.bind(this);

        quenstion = new QuenstionListResponse();
        mAdapter = new QuestionlistAdater(this);
        mListView.setAdapter(mAdapter);
        mQuestionairListPresenter = new QuestionairListPresenterImpl(this);
        mQuestionairListPresenter.showTitle(R.string.title_activity_questionnaire);
        mQuestionairListPresenter.getQuestionList(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is treated as row 1 and items are read at position - 1, so rows are offset
                // by one from adapter items: tapping row 3 opens item 2. Rows past the last item
                // are ignored.
                position = position == 0 ? 1 : position;
                if (position > mAdapter.getCount()) {
                    return;
                }
                Bundle bundle = new Bundle();

                Questionnaire question = mAdapter.getItem(position - 1);
                bundle.putSerializable("Quenstion", question);
                // First match wins: state 4 always opens the answerable detail screen; state 1 not
                // public, or 2 or 3 public, opens statistics; 2 or 3 not public opens the detail
                // screen with ISPUBLIC set, hiding submit; 1 public opens statistics with ISPUBLIC
                // set. Any other state opens nothing.
                if (question.state == 1L && question.isPublic != 1) {
                    openActivity(ReadStatisticalActivity.class, bundle);
                } else if ((question.state == 3L && question.isPublic == 1) || (question.state == 2L && question.isPublic == 1)) {
                    //进行公开检索后的数据：统计情况并且查看单个用户回答
                    openActivity(ReadStatisticalActivity.class, bundle);
                } else if (question.state == 4L) {
                    //进行未回答
                    openActivity(QuestionnairDetailActivity.class, bundle);
                } else if (question.state == 3L || question.state==2L) {//已经回答的问卷进行回答查看
                    bundle.putInt(ISPUBLIC, 1);
                    openActivity(QuestionnairDetailActivity.class, bundle);
                } else if ((question.state == 1L && question.isPublic == 1)) {
                    bundle.putInt(ISPUBLIC, 1);
                    openActivity(ReadStatisticalActivity.class, bundle);
                }

            }
        });
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                mQuestionairListPresenter.getQuestionList(false);
            }

            @Override
            public void onLoadMore() {
                mQuestionairListPresenter.getQuestionList(true);
            }
        });
    }

    @Override
    public void showError(String error) {
        // The retry button reloads through the same first-load path as pull-to-refresh.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuestionairListPresenter.getQuestionList(false);
            }
        });
    }
    @Override
    public void setTitle(int titleRes) {
        WindowsUtil.initDisplayTitle(this, titleRes);
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }


    @Override
    public Context getContext() {
        return  this;
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void showRefreshList(QuenstionListResponse response) {
        // Replaces the adapter content, then picks the empty or content state; showLoadMoreList
        // below only appends, so it does not re-check emptiness.
        mListView.stopRefresh();
        mAdapter.reFreshItem(response.content);
        checkListEmty();
    }

    @Override
    public void showLoadMoreList(QuenstionListResponse response) {
        mAdapter.appendList( response.content);
        mListView.stopLoadMore();
    }

    @Override
    public void loadCancel() {

    }

    /**
     * Either branch also leaves the loading state that showProgress set.
     */
    public void checkListEmty(){
        if(mAdapter.getCount()==0){
            progressLayout.showEmpty();
        }else{
            progressLayout.showContent();
        }
    }
}
