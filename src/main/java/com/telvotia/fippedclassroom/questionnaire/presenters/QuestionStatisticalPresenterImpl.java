/*
 * Computes answer statistics for every question of a questionnaire from all respondents' answers.
 * It shows them one question at a time beside the questionnaire document. onCreate builds the
 * whole SparseArray of per-question maps once; gotoQuesitionAnswerCount only reads it, so it must
 * be called after onCreate. Each question's int code, the same one the answering screen uses,
 * decides how answers are counted and how the question is labelled. The presenter registers on the
 * UI bus when constructed, and bindPdfView must come before onCreate for PDF documents.
 */
package com.telvotia.fippedclassroom.questionnaire.presenters;

import android.util.SparseArray;

import com.ab.http.AbHttpUtil;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.PdfHandler;
import com.telvotia.fippedclassroom.questionnaire.model.entity.Questionnaire;
import com.telvotia.fippedclassroom.questionnaire.view.PDFLoadView;
import com.telvotia.fippedclassroom.questionnaire.view.QuestionStatistDetailView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionStatisticalPresenterImpl implements QuestionStatisticalPresenter {
    private static final String TAG = "QuestionStatistical";
    public QuestionStatistDetailView mQuestionStatistDetailView;
    public Questionnaire mQuestionnaire;
    public String url;
    /**
     * Per question index: choice questions map an option index string to its count, while fill-in
     * and rating questions map a respondent id to that respondent's answer. LinkedHashMap keeps
     * the options in order 0..n-1.
     */
    SparseArray<Map<String, Object>> answer = new SparseArray<>();
    private PDFLoadView pdfLoadView;
    private PdfHandler pdfHandler;


    public QuestionStatisticalPresenterImpl(QuestionStatistDetailView mQuestionDetailView, Questionnaire mQuestionnaire) {
        this.mQuestionStatistDetailView = mQuestionDetailView;
        this.mQuestionnaire = mQuestionnaire;
        BusProvider.getUIBusInstance().register(this);
    }


    public void bindPdfView(PDFLoadView loadView) {
        pdfLoadView = loadView;
        this.pdfHandler = new PdfHandler(pdfLoadView);
    }

    private void isHtmlOrPdf(String suffixx) {
        if (!suffixx.contains("pdf")) {
            mQuestionStatistDetailView.showWebViewUrl(url);
        } else {
            if (pdfLoadView != null) {
                pdfHandler.downloadAttach(url, mQuestionStatistDetailView.getContext(), AbHttpUtil.getInstance(mQuestionStatistDetailView.getContext()));
            }
        }
    }


    @Override
    public void onCreate(int index) {
        List<Integer> answerSheet = mQuestionnaire.getAnswerSheet();

        // Every index gets an empty map first, so answer.get(i) below returns a map for each
        // question of the sheet.
        for (int i = 0; i < answerSheet.size(); i++) {
            answer.put(i,new LinkedHashMap<String, Object>());
        }
        // Each respondent id maps to a list of answers by question position. That list needs at
        // least as many entries as the sheet, since objects.get(i) is read for every question.
        Map<String, List<Object>> respondents = mQuestionnaire.getRespondents();

        for (int i = 0; i < answerSheet.size(); i++) {//遍历选项

            int typeAndCount = answerSheet.get(i);
            // Single choice with typeAndCount options: keys "0" up to count-1 start at zero, so
            // options nobody picked still appear.
            if (typeAndCount > 0 && typeAndCount < 100000000) {

                Map<String, Object> oneAnswercount = answer.get(i);

                for (int t = 0; t < typeAndCount; t++) {
                    oneAnswercount.put(t + "", 0);
                }

                for (String userId : respondents.keySet()) {//根据选项遍历回答
                    List<Object> objects = respondents.get(userId);
                    // The answer is compared as a string, so an answer outside the option keys is
                    // skipped. For example, with 3 options and answers 1, 1, 2 the map ends as
                    // {0=0, 1=2, 2=1}.
                    String answerkey = objects.get(i) + "";
                    if (!oneAnswercount.containsKey(answerkey)) {
                        continue;
                    }
                    // Both branches add one to the count; the zero case writes 1 directly.
                    if (Integer.parseInt((oneAnswercount.get(answerkey) + "")) != 0) {
                        int integer = (int) oneAnswercount.get(answerkey);
                        oneAnswercount.put(answerkey, integer + 1);
                    } else {
                        oneAnswercount.put(answerkey, 1);
                    }
                }
                answer.put(i, oneAnswercount);
            } else if (typeAndCount < 0) {
                Map<String, Object> oneAnswercount = answer.get(i);


                // Multiple choice stores the option count negated, so a code of -4 gives keys "0"
                // to "3".
                for (int t = 0; t < -typeAndCount; t++) {
                    oneAnswercount.put(t + "", 0);
                }


                for (String userId : respondents.keySet()) {//根据选项遍历回答
                    List<Object> objects = respondents.get(userId);
                    // Each option index in the respondent's list adds one to its key, so one
                    // respondent can raise several counts.
                    List<Integer> answerList = (List<Integer>) objects.get(i);
                    for (int j = 0; j < answerList.size(); j++) {
                        String s = answerList.get(j) + "";

                        if (((int) oneAnswercount.get(s)) != 0) {
                            int integer = (int) oneAnswercount.get(s);
                            oneAnswercount.put(s, integer + 1);
                        } else {
                            oneAnswercount.put(s, 1);
                        }
                    }

                }

                answer.put(i, oneAnswercount);

            } else if (typeAndCount == 0) {
                // Fill-in answers are not counted; they are collected per respondent id, and an
                // answer that is not a list is kept as is.
                Map<String, Object> oneAnswercount = answer.get(i);
                for (String userId : respondents.keySet()) {//根据选项遍历回答
                    List<Object> objects = respondents.get(userId);
                    Object o = objects.get(i);
                    if (o instanceof List) {
                        List<String> answerList = (List<String>) objects.get(i);
                        for (String strContent : answerList) {
                            oneAnswercount.put(userId, strContent);
                        }
                    } else {
                        oneAnswercount.put(userId, o);
                    }
                    answer.put(i, oneAnswercount);
                }

            } else {
                // Rating questions, coded 100000000 or more, are collected by respondent id the
                // same way as fill-in answers.
                Map<String, Object> oneAnswercount = answer.get(i);
                for (String userId : respondents.keySet()) {//根据选项遍历回答
                    List<Object> objects = respondents.get(userId);
                    Object o = objects.get(i);
                    if (o instanceof List) {
                        List<String> answerList = (List<String>) objects.get(i);
                        for (String strContent : answerList) {
                            oneAnswercount.put(userId, strContent);
                        }
                    } else {
                        oneAnswercount.put(userId, o);
                    }
                    answer.put(i, oneAnswercount);
                }
            }
        }

        mQuestionStatistDetailView.setName(mQuestionnaire.getName());
        showHtmlOrPdf();
        // The start index picks which question's statistics and label are shown first.
        Integer type = mQuestionnaire.getAnswerSheet().get(index);
        mQuestionStatistDetailView.setCurrentAnwserCount(type, answer.get(index));
        intCurType(type, index);
    }

    public void showHtmlOrPdf() {
        url = Constant.SERVER_ADDRESS + mQuestionnaire.getDocUrl();
        // Same suffix test as the answering screen: a URL ending in ".pdf" goes to the PDF
        // handler, anything else to the web view.
        String suffixx = url.substring(url.lastIndexOf("."));
        isHtmlOrPdf(suffixx);
    }


    @Override
    public void gotoQuesitionAnswerCount(int index) {
        int countType = mQuestionnaire.getAnswerSheet().get(index);
        intCurType(countType, index);
        mQuestionStatistDetailView.setCurrentAnwserCount(countType, answer.get(index));
    }

    /**
     * Uses the same code ranges and "position/total" label format as the answering screen.
     */
    private void intCurType(int countType, int index) {
        if (countType < 0) {
            mQuestionStatistDetailView.setCurQuesitionType(((index + 1) + "/" + mQuestionnaire.getAnswerSheet().size()) + "多选");

        } else if (countType > 0 && countType < 100000000) {

            mQuestionStatistDetailView.setCurQuesitionType(((index + 1) + "/" + mQuestionnaire.getAnswerSheet().size()) + "单选");
        } else if (countType == 0) {
            mQuestionStatistDetailView.setCurQuesitionType(((index + 1) + "/" + mQuestionnaire.getAnswerSheet().size()) + "填空题");
        } else {
            mQuestionStatistDetailView.setCurQuesitionType(((index + 1) + "/" + mQuestionnaire.getAnswerSheet().size()) + "打分题");
        }

    }
}
