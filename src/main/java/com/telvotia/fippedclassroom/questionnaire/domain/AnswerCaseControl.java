/*
 * Submits answers through its own DataSourceImpl and relays the reply string from the REST bus to
 * the UI bus. execute(String, List) registers this object on the REST bus before sending, so the
 * Otto subscriber onAnsweredReceived can get the reply. sendShowsToPresenter then posts it to the
 * UI bus and unregisters, so each registration serves one reply.
 */
package com.telvotia.fippedclassroom.questionnaire.domain;

import android.content.Context;

import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.model.DataSource;
import com.telvotia.fippedclassroom.questionnaire.model.net.DataSourceImpl;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AnswerCaseControl implements AnswerCase {

    Context context;
    DataSource questionnairsDataSource;
    String content;
    /**
     * Keeps execute from registering a second time; it is cleared when the reply is relayed and
     * the object unregisters.
     */
    private boolean registered;

    public AnswerCaseControl(Context context) {
        this.context = context;
        questionnairsDataSource = new DataSourceImpl();
    }

    @Override
    public void requestSubmitAnswer(final Context context, String quesId, List contents) {
        questionnairsDataSource.answers(quesId,contents);
    }

    @Override
    @Subscribe
    public void onAnsweredReceived(String content) {
        // Kept in a field because sendShowsToPresenter takes no argument and reads it from here.
        this.content = content;
        sendShowsToPresenter();
    }

    @Override
    public void sendShowsToPresenter() {

        BusProvider.getUIBusInstance().post(content);
        // Unregisters after each reply, so a later String on the REST bus is ignored until execute
        // registers again.
        BusProvider.getRestBusInstance().unregister(this);
        registered = false;
    }

    @Override
    public void execute(int currentPage, int modelRefresh) {

    }

    public void execute(String quesId, List contents) {
        if (!registered) {
            BusProvider.getRestBusInstance().register(this);
            registered = true;
        }
        questionnairsDataSource.answers(quesId, contents);
    }
}
