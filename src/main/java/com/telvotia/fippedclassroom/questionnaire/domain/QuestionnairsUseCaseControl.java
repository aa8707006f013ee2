/*
 * Loads paged questionnaire lists through its own DataSourceImpl and relays each result to the UI
 * bus. It registers on the REST bus in the constructor and never unregisters, so every
 * QuenstionListResponse posted there reaches onQuesitionnairListReceived while this object is
 * registered. execute(page, mode) starts a load, where mode is DataSource.MODEL_REFRESH or
 * MODEL_LOADMORE.
 */
package com.telvotia.fippedclassroom.questionnaire.domain;

import android.content.Context;

import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.model.DataSource;
import com.telvotia.fippedclassroom.questionnaire.model.entity.QuenstionListResponse;
import com.telvotia.fippedclassroom.questionnaire.model.net.DataSourceImpl;
import com.squareup.otto.Subscribe;

public class QuestionnairsUseCaseControl implements QuestionnairsUserCase {

    private static final String TAG = "QuestionnairsUseCaseControl";
    DataSource questionnairsDataSource;
    public Context context;

    /**
     * The latest list received; the data source posts the same growing object each time, so this
     * holds all pages loaded so far.
     */
    public QuenstionListResponse response;

    public QuestionnairsUseCaseControl(Context context) {
        this.context = context;
        questionnairsDataSource = new DataSourceImpl();
        // Registering in the constructor makes the subscriber live before the first request can
        // answer.
        BusProvider.getRestBusInstance().register(QuestionnairsUseCaseControl.this);
    }

    @Override
    public void getQuesitionnairListData(Context context, int currentPage, int isFresh) {
        questionnairsDataSource.getQuenstionListResponse(context, currentPage, isFresh);
    }


    @Override
    @Subscribe
    public void onQuesitionnairListReceived(QuenstionListResponse response) {
        this.response = response;
        sendShowsToPresenter();
    }


    @Override
    public void sendShowsToPresenter() {
        BusProvider.getUIBusInstance().post(response);
    }

    @Override
    public void execute(int page, int isFreshed) {
        getQuesitionnairListData(context, page, isFreshed);
    }
}
