/*
 * Loads the questionnaire list page by page from the server and hands each page to the list view,
 * either as a refresh or as an appended page. currentPage is the only paging state. A refresh
 * resets it to 0, and a load-more advances it before the request and rolls it back when the
 * request or parsing fails, so the next load-more asks for the same page again. Requests go
 * through getQuestionList; showList and onStop have empty bodies.
 */
package com.telvotia.fippedclassroom.questionnaire.presenters;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.questionnaire.model.entity.QuenstionListResponse;
import com.telvotia.fippedclassroom.questionnaire.model.net.NetApi;
import com.telvotia.fippedclassroom.questionnaire.view.QuestionnairListdataView;

public class QuestionairListPresenterImpl implements QuestionairListPresenter {
    private final QuestionnairListdataView mQuestionnairListdataView;
    /**
     * Zero-based page number, sent as "page"; pageSize is sent as "size".
     */
    private int currentPage = 0;
    private int pageSize = 15;
    private static final String TAG = "QuestionairListPresenterImpl";
    /**
     * Set from totalElements of each successful response.
     */
    private int total;

    public QuestionairListPresenterImpl(QuestionnairListdataView homeworkListView) {
        this.mQuestionnairListdataView = homeworkListView;
    }

    @Override
    public void showTitle(int resId) {
        mQuestionnairListdataView.setTitle(resId);
    }

    @Override
    public void showList() {

    }

    @Override
    public void onStop() {

    }

    /**
     * 获取问卷列表
     */
    public void getQuestionList(final boolean isLoadMore) {
        // The page advances before the request; for example, after pages 0 and 1 have loaded, a
        // load-more asks for page 2. Only a refresh shows the progress view.
        if (isLoadMore) {
            currentPage++;
        } else {
            mQuestionnairListdataView.showProgress();
            currentPage = 0;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("page", String.valueOf(currentPage));
        params.put("size", String.valueOf(pageSize));
        // The stored login cookie is sent as a header when one exists; otherwise the request goes
        // without it.
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null)
            params.putHeader("Cookie", cookie);
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(mQuestionnairListdataView.getContext());
        httpUtil.post(NetApi.QUESTION_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A parse failure, or an exception thrown from the view callbacks, is handled like
                // a network failure.
                try {
                    QuenstionListResponse questionListResponse = JSON.parseObject(content, QuenstionListResponse.class);
                    total = questionListResponse.totalElements;
                    if (isLoadMore) {
                        mQuestionnairListdataView.showLoadMoreList(questionListResponse);
                    } else {
                        mQuestionnairListdataView.showRefreshList(questionListResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isLoadMore) {
                        // Undo the increment so a failed load-more does not skip a page.
                        currentPage--;
                    }
                    mQuestionnairListdataView.showError(AbStrUtil.getString(mQuestionnairListdataView.getContext(), R.string.error_data));
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Same rollback as for a parse error, so retrying load-more requests the failed
                // page.
                if (isLoadMore) {
                    currentPage--;
                }
                mQuestionnairListdataView.showError(AbStrUtil.getString(mQuestionnairListdataView.getContext(), R.string.error_data));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
