/*
 * Fetches statistics for one questionnaire and relays the reply string to the UI bus.
 * execute(quesId) registers on the REST bus before sending the request. requestStatReceived then
 * takes the next String posted there, and sendShowsToPresenter posts it to the UI bus and
 * unregisters.
 */
package com.telvotia.fippedclassroom.questionnaire.domain;

import android.content.Context;

import com.squareup.otto.Subscribe;

import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.model.DataSource;
import com.telvotia.fippedclassroom.questionnaire.model.net.DataSourceImpl;

public class StatCaseControl implements StatCase {
    DataSource questionnairsDataSource;
    public Context context;
    /**
     * Starts as an empty string, not null.
     */
    String  content ="";

    public StatCaseControl(Context context) {
        this.context = context;
        questionnairsDataSource = new DataSourceImpl();
    }

    @Override
    public void requestStat(final Context context, String quesId) {
        questionnairsDataSource.stat(context,quesId);
    }

    @Subscribe
    @Override
    public void requestStatReceived(String content) {
        this.content = content;
        sendShowsToPresenter();
    }

    @Override
    public void sendShowsToPresenter() {
        BusProvider.getUIBusInstance().post(content);
        // Unregistering after each reply means only one String is taken per execute call.
        BusProvider.getRestBusInstance().unregister(this);
    }

    @Override
    public void execute(int currentPage, int modelRefresh) {

    }

    public void execute(String quesId){
        // No flag guards this call, unlike AnswerCaseControl, so each call expects the previous
        // reply to have unregistered this object.
        BusProvider.getRestBusInstance().register(this);
        requestStat(context, quesId);
    }

}
