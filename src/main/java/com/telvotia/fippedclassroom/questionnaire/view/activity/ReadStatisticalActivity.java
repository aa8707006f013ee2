/*
 * Shows answer statistics for one questionnaire, one question at a time. onCreate reads the
 * Questionnaire from the intent, builds a QuestionStatisticalPresenterImpl over it and hands it a
 * PDFLoadView callback, so the presenter can show the source document either as a PDF or as a URL
 * in the WebView. The presenter reports each question's counts through setCurrentAnwserCount and
 * its label through setCurQuesitionType. The previous and next buttons move curIndex within the
 * answer sheet and ask the presenter for that index.
 */
package com.telvotia.fippedclassroom.questionnaire.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.questionnaire.model.entity.Questionnaire;
import com.telvotia.fippedclassroom.questionnaire.presenters.QuestionStatisticalPresenterImpl;
import com.telvotia.fippedclassroom.questionnaire.view.PDFLoadView;
import com.telvotia.fippedclassroom.questionnaire.view.QuestionStatistDetailView;
import com.telvotia.fippedclassroom.questionnaire.view.widget.HprogressBar;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.joanzapata.pdfview.PDFView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ReadStatisticalActivity extends AbActivity implements QuestionStatistDetailView,View.OnClickListener {

    private static final String TAG = "ReadStatisticalActivity";
    @Bind(R.id.webview_doc)
    WebView webview_doc;
    @Bind(R.id.pre_question)
    Button pre_question;
    @Bind(R.id.next_question)
    Button next_question;
    @Bind(R.id.question_count_type)
    TextView question_count_type;
    @Bind(R.id.mHprogressBar)
    HprogressBar mHprogressBar;
    @Bind(R.id.tv_countAnswer)
    TextView tv_countAnswer;
    @Bind(R.id.lv_cotent)
    ListView lv_cotent;
    @Bind(R.id.pdfView)
    public PDFView pdfView;
    @Bind(R.id.pdfView_pb)
    public ProgressBar pdfView_pb;
    @Bind(R.id.rl_bottomview)
    public RelativeLayout rl_bottomview;
    private QuestionStatisticalPresenterImpl mPresenter;
    /**
     * Index into the questionnaire's answer sheet of the question on screen; onClick keeps it
     * between 0 and the sheet size minus one.
     */
    private int curIndex = 0;
    int curType = -1;
    Questionnaire question;
    /**
     * Number of respondents, copied from responseCount in onCreate and used as the maximum of the
     * choice progress bar; it stays 0 when the questionnaire has no respondents map.
     */
    int sumCount;
    int responseCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_questionstatistical);
        // Views must be bound before the next lines touch them. The previous button starts hidden
        // because index 0 is shown first.
        ButterKnife.bind(this);
        pre_question.setVisibility(View.INVISIBLE);
        webview_doc.getSettings().setBuiltInZoomControls(true);
        webview_doc.getSettings().setLoadWithOverviewMode(true);
        webview_doc.getSettings().setUseWideViewPort(true);
        Intent intent = getIntent();
        question = (Questionnaire) intent.getSerializableExtra("Quenstion");
        int ispublic = intent.getIntExtra("isPublic",0);
        // An isPublic extra of 1 hides the bottom bar; a missing extra reads as 0 and leaves the
        // bar shown.
        if(ispublic == 1)
        {
            rl_bottomview.setVisibility(View.GONE);
        }
        // Without a questionnaire, only an error toast is shown: no presenter is made and the
        // buttons get no listeners.
        if (question == null) {
            showToast(R.string.error_data);
        } else {
            WindowsUtil.initDisplayDefaultTitle(this, question.getName());
            mPresenter = new QuestionStatisticalPresenterImpl(this, question);
            // The callback lets the presenter switch the page to the PDF view, hiding the WebView,
            // and toggle the spinner while the file loads; its showError ignores the message and
            // shows a fixed toast.
            mPresenter.bindPdfView(new PDFLoadView() {
                @Override
                public void showPdf(File  file) {
                    pdfView.setVisibility(View.VISIBLE);
                    webview_doc.setVisibility(View.GONE);
                    pdfView.fromFile(file).load();


                }

                @Override
                public Context getContext() {
                    return ReadStatisticalActivity.this;
                }

                @Override
                public void showProgress() {
                    pdfView_pb.setVisibility(View.VISIBLE);
                }

                @Override
                public void hiddenProgress() {
                    pdfView_pb.setVisibility(View.GONE);
                }

                @Override
                public void showError(String error) {
                    if(getContext()!=null)
                    {
                        Toast.makeText(getContext(), "加载错误", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            Map<String, List<Object>> respondents = question.getRespondents();
            // With no respondents map, only the document is requested and the buttons get no
            // listeners, so navigation stays inert. Otherwise the respondent count is stored and
            // the presenter loads question index 0.
            if (respondents == null) {
                showToast("该问卷暂时没有任何人填写");
                mPresenter.showHtmlOrPdf();
            } else {
                responseCount = respondents.size();
                sumCount = responseCount;
                pre_question.setOnClickListener(this);
                next_question.setOnClickListener(this);
                mPresenter.onCreate(curIndex);
                boolean netWorkConnected = CommonUtils.isNetWorkConnected(this);
                if (!netWorkConnected) {
                    showToast(R.string.error_data);
                }
            }
        }
    }

    @Override
    public void setName(String name) {
        AbTitleBar titleBar = getTitleBar();
        titleBar.setTitleText(name);
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        titleBar.setLogo(R.drawable.button_selector_back);
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        titleBar.clearRightView();
    }

    @Override
    public void showWebViewUrl(String url) {
        pdfView.setVisibility(View.GONE);
        webview_doc.setVisibility(View.VISIBLE);
        webview_doc.loadUrl(url);
    }

    /**
     * Chooses the display by type: 0 lists text answers, a negative value or one from 1 to
     * 99999999 draws the choice bar, and 100000000 or more shows an average. For example, type 3
     * reaches the bar and type 100000000 reaches the average. Each branch hides the other two
     * views.
     */
    @Override
    public void setCurrentAnwserCount(int type, Map<String, Object> ansCount) {
        if (type == 0) {
            showTextAnswer(ansCount);
            mHprogressBar.setVisibility(View.GONE);
            tv_countAnswer.setVisibility(View.GONE);
            lv_cotent.setVisibility(View.VISIBLE);
        } else if (type < 0 || type > 0 && type < 100000000) {
            showChooseAnswer(ansCount);
            mHprogressBar.setVisibility(View.VISIBLE);
            lv_cotent.setVisibility(View.GONE);
            tv_countAnswer.setVisibility(View.GONE);
        } else {
            tv_countAnswer.setVisibility(View.VISIBLE);
            mHprogressBar.setVisibility(View.GONE);
            lv_cotent.setVisibility(View.GONE);
            showTextCountAnswer(ansCount);
        }
    }

    /**
     * Passes the counts to the bar and sets sumCount as its maximum before postInvalidate asks for
     * a redraw.
     */
    private void showChooseAnswer(Map<String, Object> ansCount) {
        mHprogressBar.setProgressColor(getResources().getColor(R.color.about_green));
        mHprogressBar.setAnsCount(ansCount);
        mHprogressBar.setSqe("我");
        mHprogressBar.setMax(sumCount);
        mHprogressBar.postInvalidate();
    }

    /**
     * Every value in the map must be a String or the cast throws. Rows appear in the order in
     * which the map yields its values.
     */
    private void showTextAnswer(Map<String, Object> ansCount) {
        Collection<Object> values1 = ansCount.values();
        List<String> v = new ArrayList<String>();
        for (Object s : values1) {
            v.add((String) s);
        }
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, v);
        lv_cotent.setAdapter(stringArrayAdapter);
    }

    /**
     * Averages the map's values, which must be Integer objects for the unboxing cast to work. For
     * values 3, 4 and 5 the sum is 12 and the count is 3, so the text ends in 4.0; the float
     * multiply keeps the division from truncating.
     */
    private void showTextCountAnswer(Map<String, Object> ansCount) {
        int sum = 0;

        Collection<Object> values = ansCount.values();
        int count = values.size();
        for (Object num : values) {
            int anInt = (int) num;
            sum += anInt;
        }

        tv_countAnswer.setText("平均分：" + sum / (count * 1.0f));
    }

    @Override
    public void setCurQuesitionType(String typeName) {
        question_count_type.setText(typeName);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * These three callbacks do nothing here; PDF loading progress and errors go through the
     * PDFLoadView given in onCreate.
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

    /**
     * Each button moves curIndex by one and stops at the ends, then asks the presenter for that
     * index even when it did not move.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_question:
                // With a three-question sheet, pressing next from 0 gives 1 and shows the previous
                // button. The next press gives 2, the last index, and relabels the button; further
                // presses keep 2.
                if (curIndex == question.getAnswerSheet().size() - 1) {
                    curIndex = question.getAnswerSheet().size() - 1;
                } else {
                    if (pre_question.getVisibility() == View.INVISIBLE) {
                        pre_question.setVisibility(View.VISIBLE);
                    }
                    curIndex++;
                    if (curIndex == question.getAnswerSheet().size() - 1) {
                        next_question.setText("结尾");
                    }
                }
                mPresenter.gotoQuesitionAnswerCount(curIndex);
                break;
            case R.id.pre_question:
                // Going back means the last question is no longer shown, so the next button gets
                // its normal label again; reaching index 0 hides the previous button.
                next_question.setText("下一题");
                if (curIndex == 0) {
                    curIndex = 0;
                } else {
                    curIndex--;
                    if (curIndex == 0) {
                        pre_question.setVisibility(View.INVISIBLE);
                    }
                }
                mPresenter.gotoQuesitionAnswerCount(curIndex);
                break;

        }
    }
}
