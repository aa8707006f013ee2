/*
 * Drives the answering screen of a questionnaire: it shows the questionnaire document, restores
 * each question's answers held in memory, labels each question by its type and submits all answers
 * together. Answers live in a SparseArray keyed by question index. saveOneQuesition fills it, and
 * onCreate, gotoQuesition and onSubmit read it. bindPdfView has to be called before onCreate for a
 * PDF document to load. onCreate registers on the UI bus and onStop unregisters, so submit results
 * reach onCompleteReciver only in between.
 */
package com.telvotia.fippedclassroom.questionnaire.presenters;

import android.util.SparseArray;

import com.ab.http.AbHttpUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.PdfHandler;
import com.telvotia.fippedclassroom.questionnaire.domain.AnswerCaseControl;
import com.telvotia.fippedclassroom.questionnaire.model.entity.QuestEventContent;
import com.telvotia.fippedclassroom.questionnaire.model.entity.Questionnaire;
import com.telvotia.fippedclassroom.questionnaire.view.PDFLoadView;
import com.telvotia.fippedclassroom.questionnaire.view.QuestionDetailView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailPresenterImpl implements QuestionDetailPresenter {
    private static final String TAG = "QuestionPresenterImpl";
    /**
     * Saved answers by question index; an index with no entry has never been saved and is shown as
     * an empty list.
     */
    SparseArray<Object> annswer = new SparseArray<>();
    private QuestionDetailView mQuestionDetailView;
    private Questionnaire mQuestionnaire;
    private PdfHandler pdfHandler;
    private PDFLoadView pdfLoadView;
    /**
     * Runs the submit with the class id and the collected answer list; it is built once with the
     * view's context.
     */
    private AnswerCaseControl control;
    public String url;

    public QuestionDetailPresenterImpl(QuestionDetailView mQuestionDetailView, Questionnaire mQuestionnaire) {
        this.mQuestionDetailView = mQuestionDetailView;
        this.mQuestionnaire = mQuestionnaire;
        control = new AnswerCaseControl(mQuestionDetailView.getContext());
    }

    /**
     * Without this call pdfLoadView stays null, so isHtmlOrPdf skips the PDF download.
     */
    public void bindPdfView(PDFLoadView loadView) {
        pdfLoadView = loadView;
        this.pdfHandler = new PdfHandler(pdfLoadView);
    }

    @Override
    public void onCreate(int index) {
        mQuestionDetailView.setName(mQuestionnaire.getName());
        url = Constant.SERVER_ADDRESS + mQuestionnaire.getDocUrl();
        // The suffix starts at the last dot, so a document path ending in "/doc/q1.pdf" yields
        // ".pdf" and takes the PDF branch; any suffix without "pdf" is loaded into the web view.
        String suffixx = url.substring(url.lastIndexOf("."));

        isHtmlOrPdf(suffixx);
        // The answer sheet holds one int per question encoding its type, so the same value drives
        // both the answer widget and the type label.
        mQuestionDetailView.setCurrentQuestion(mQuestionnaire.getAnswerSheet().get(index), annswer.get(index) == null ? new ArrayList<>() : (List<Object>) annswer.get(index));
        intCurType(mQuestionnaire.getAnswerSheet().get(index), index);
        BusProvider.getUIBusInstance().register(this);
    }

    private void isHtmlOrPdf(String suffixx) {
        if (!suffixx.contains("pdf")) {
            mQuestionDetailView.showWebViewUrl(url);
        }else {
            // If no PDF view was bound, a PDF document is neither downloaded nor shown.
            if(pdfLoadView!=null){
                pdfHandler.downloadAttach(url, mQuestionDetailView.getContext(), AbHttpUtil.getInstance(mQuestionDetailView.getContext()));
            }
        }
    }

    @Override
    public void onSubmit(String classId) {
        List<Object> tmpList = new ArrayList<Object>();
        // Builds one entry per question in sheet order. Positive codes (single choice and rating)
        // send the first saved string, or "" when the saved list is empty. Zero (fill-in) sends
        // the stored object as is. Negative codes (multiple choice) send the saved list.
        for (int i = 0; i < mQuestionnaire.getAnswerSheet().size(); i++) {
            int countType = mQuestionnaire.getAnswerSheet().get(i);
            if (countType > 0) {
                List<String> intt = (List<String>) annswer.get(i);
                // A positive-coded question that was never saved ends the method here, so nothing
                // is submitted and no progress is shown.
                if (intt == null) return;
                if (intt.size() != 0) {

                    String integer = intt.get(0);
                    tmpList.add(integer);
                } else {
                    tmpList.add("");
                }
            } else if (countType == 0) {
                tmpList.add(annswer.get(i));
            } else {
                List<Object> o = (List<Object>) annswer.get(i);
                tmpList.add(o);
            }
        }
        // The progress shown here is hidden again in onCompleteReciver when the result event
        // arrives on the UI bus.
        mQuestionDetailView.showSumbmit();
        control.execute(classId, tmpList);
    }

    /**
     * Otto delivers this event only while the presenter is registered, that is between onCreate
     * and onStop. It shows the event's content as the completion message.
     */
    @Override
    @Subscribe
    public void onCompleteReciver(QuestEventContent content) {
        mQuestionDetailView.hiddenSumbmit();
        mQuestionDetailView.showCompleteed(content.content);
    }

    @Override
    public void saveOneQuesition(int index, List<Object> answerCache) {
        // Replaces any earlier answer for that index. The caller's list is stored by reference, so
        // later changes the caller makes to it are seen at submit.
        annswer.put(index, answerCache);
    }

    @Override
    public void gotoQuesition(int index) {
        int countType = mQuestionnaire.getAnswerSheet().get(index);
        intCurType(countType, index);
        mQuestionDetailView.setCurrentQuestion(countType, annswer.get(index) == null ? new ArrayList<>() : (List<Object>) annswer.get(index));
    }

    /**
     * The label is position/total plus the type. A negative code is multiple choice, 1 to 99999999
     * is single choice, 0 is fill-in and 100000000 or more is rating. For example, index 2 of 10
     * questions with code -4 gives "3/10多选".
     */
    private void intCurType(int countType, int index) {
        if (countType < 0) {
            mQuestionDetailView.setCurQuesitionType(((index + 1) + "/" + mQuestionnaire.getAnswerSheet().size()) + "多选");
        } else if (countType > 0 && countType < 100000000) {
            mQuestionDetailView.setCurQuesitionType(((index + 1) + "/" + mQuestionnaire.getAnswerSheet().size()) + "单选");
        } else if (countType == 0) {
            mQuestionDetailView.setCurQuesitionType(((index + 1) + "/" + mQuestionnaire.getAnswerSheet().size()) + "填空题");
        } else {
            mQuestionDetailView.setCurQuesitionType(((index + 1) + "/" + mQuestionnaire.getAnswerSheet().size()) + "打分题");
        }
    }

    @Override
    public void onStop() {
        BusProvider.getUIBusInstance().unregister(this);
    }
}
