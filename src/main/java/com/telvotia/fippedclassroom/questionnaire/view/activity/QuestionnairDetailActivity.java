/*
 * Shows a questionnaire one question at a time: a document pane (web page or PDF) above an answer
 * sheet whose widgets are built from a numeric question type. The Questionnaire arrives as an
 * intent extra, and the presenter built with it drives the screen through the view callbacks,
 * while a second anonymous view handles PDF loading. Each previous or next click first saves the
 * current answer under the current index, then moves the index and asks the presenter for the
 * question there.
 */
package com.telvotia.fippedclassroom.questionnaire.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.model.entity.QuestEventContent;
import com.telvotia.fippedclassroom.questionnaire.model.entity.Questionnaire;
import com.telvotia.fippedclassroom.questionnaire.presenters.QuestionDetailPresenterImpl;
import com.telvotia.fippedclassroom.questionnaire.view.PDFLoadView;
import com.telvotia.fippedclassroom.questionnaire.view.QuestionDetailView;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.joanzapata.pdfview.PDFView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuestionnairDetailActivity extends AbActivity implements QuestionDetailView, View.OnClickListener {

    private static final String TAG = "QuestionnaireActivity";
    /**
     * Zero-based index into question.getAnswerSheet(); onClick keeps it between 0 and size - 1,
     * and onResume hands it to the presenter so returning to the screen restarts at the question
     * already reached.
     */
    private int curIndex = 0;

    @Bind(R.id.webview_doc)
    WebView webview_doc;
    @Bind(R.id.pre_question)
    Button pre_question;
    @Bind(R.id.next_question)
    Button next_question;
    @Bind(R.id.question_count_type)
    TextView question_count_type;
    @Bind(R.id.pdfView)
    public PDFView pdfView;
    @Bind(R.id.pdfView_pb)
    public ProgressBar pdfView_pb;
    @Bind(R.id.answerSheet)
    LinearLayout answerSheet;
    @Bind(R.id.ll_bottomview)
    LinearLayout ll_bottomview;

    private QuestionDetailPresenterImpl mPresenter;
    Questionnaire question;
    /**
     * Answer of the question on screen as strings: option ids ("0" for A, "1" for B) for choice
     * types, the typed text for type 0, the chosen score for ranges. setCurrentQuestion points it
     * at the list the presenter passes, so the listeners below edit that same list object.
     */
    List<Object> answerCache=new ArrayList<>();

    /**
     * Set only when a type 0 question is built; onClick reads it only while curType is 0.
     */
    EditText editText;
    /**
     * -1 until the presenter first calls setCurrentQuestion; any value other than 0 skips the text
     * copy in onClick.
     */
    int curType=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_questiondetail);
        ButterKnife.bind(this);
        // Hidden because the first question has no predecessor; onClick shows it after moving
        // forward and hides it on returning to index 0.
        pre_question.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        question = (Questionnaire)intent.getSerializableExtra("Quenstion");
        int isPublic = intent.getIntExtra("isPublic", 0);
        if (isPublic == 1) {//检索模块查看的问卷需要隐藏提交按钮。
            ll_bottomview.setVisibility(View.GONE);
        }
        // With no questionnaire only the toast appears: no listeners and no presenter, so onResume
        // and onPause skip their presenter calls and the buttons do nothing.
        if (question == null) {
            showToast(R.string.error_data);
        } else {
            setWebView();
            pre_question.setOnClickListener(this);
            next_question.setOnClickListener(this);

            mPresenter = new QuestionDetailPresenterImpl(this, question);
            checkNetWork();
            // PDF documents use a separate view so the PDF pane has its own spinner and toast;
            // showing a PDF hides the web view, the reverse of showWebViewUrl, so only one
            // document pane is visible at a time.
            mPresenter.bindPdfView(new PDFLoadView() {
                @Override
                public void showPdf(File file) {
                    pdfView.setVisibility(View.VISIBLE);
                    webview_doc.setVisibility(View.GONE);
                    pdfView.fromFile(file).load();
                }

                @Override
                public Context getContext() {
                    return QuestionnairDetailActivity.this;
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
                public void showError(String msg) {
                    if (getContext() != null) Toast.makeText(getContext(), "加载错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onCreate(curIndex);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    private void checkNetWork(){
        boolean netWorkConnected = CommonUtils.isNetWorkConnected(this);
        if(!netWorkConnected){
            showToast(R.string.error_data);
        }
    }

    private void setWebView() {
        webview_doc.getSettings().setBuiltInZoomControls(true);
        webview_doc.getSettings().setLoadWithOverviewMode(true);
        webview_doc.getSettings().setUseWideViewPort(true);

    }

    @Override
    public void setName(String name) {
        // Besides the text, reapplies the title bar background, back logo and centred gravity on
        // every call.
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(name);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    public void showWebViewUrl(String url) {
        pdfView.setVisibility(View.GONE);
        webview_doc.setVisibility(View.VISIBLE);
        webview_doc.loadUrl(url);
    }

    @Override
    public void showCompleteed(String txt) {
        WindowsUtil.showCenterToast(this, "提交成功！");
    }

    @Override
    public void showSumbmit() {
        // Shows a progress dialog, then after 2000 ms, on a Handler tied to the calling thread's
        // looper, shows the success toast, posts a QuestEventContent on the UI bus for its
        // subscribers and finishes the activity; the dialog is removed here only through
        // hiddenSumbmit.
        showProgressDialog("正在提交...");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                WindowsUtil.showCenterToast(QuestionnairDetailActivity.this,"提交成功！");
                QuestEventContent content=new QuestEventContent();
                content.content="提交成功！";
                BusProvider.getUIBusInstance().post(content);
                finish();
            }
        }, 2000);
    }

    @Override
    public void hiddenSumbmit() {
        removeProgressDialog();
    }

    @Override
    public void setCurrentQuestion(int type,List<Object> answer) {
        curType=type;
        answerCache=answer;
        if(type<0){
            answerSheet.removeAllViews();
            final List<CheckBox> cbBoxs=new ArrayList<>();
            for (int i=0;i<(-type);i++){
                CheckBox checkBox=new CheckBox(this);
                // (char)65 is 'A', so option i is labelled A, B, C and so on, while the view id i
                // is what the cache stores; e.g. type -4 gives A to D with ids 0 to 3.
                char A=(char)(65+i);
                checkBox.setText(A+"");
                checkBox.setId(i);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if(isChecked){
                            // The contains check keeps each id at most once, because the restore
                            // loop below also runs through this listener.
                            if(!answerCache.contains(buttonView.getId() + "")){
                                answerCache.add(buttonView.getId() + "");
                            }
                        }else{
                            answerCache.remove(buttonView.getId()+"");
                        }
                    }
                });
                cbBoxs.add(checkBox);

            }
            // Runs after the listeners are attached, so each restored box passes through the
            // listener, which finds its id already cached and adds nothing.
            for(int c=0;c<cbBoxs.size();c++){
                for(int v=0;v<answerCache.size();v++){
                    if(answerCache.get(v).equals(cbBoxs.get(c).getId()+"")){
                        cbBoxs.get(c).setChecked(true);
                    }
                }
            }
            for (int m=0;m<cbBoxs.size();m++){
                answerSheet.setGravity(Gravity.CENTER);
                answerSheet.addView(cbBoxs.get(m), layoutParamsWW);
            }
        } else if(type>0&&type<100000000){
            answerSheet.removeAllViews();
            RadioGroup radioGroup=new RadioGroup(this);
            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
            radioGroup.setGravity(Gravity.CENTER);
            List<RadioButton> rbtns=new ArrayList<>();
            // type is the option count, e.g. 3 gives A, B, C side by side with ids 0 to 2.
            for (int i=0;i<type;i++){
                RadioButton radioButton=new RadioButton(this);
                char A=(char)(65+i);
                radioButton.setText(A+"");
                radioButton.setId(i);
                rbtns.add(radioButton);
            }
            // Restores the saved choice before the group listener is attached, so restoring does
            // not clear and refill the cache.
            for(int c=0;c<rbtns.size();c++){
                for(int v=0;v<answerCache.size();v++){
                    if(answerCache.get(v).equals(rbtns.get(c).getId()+"")){
                        rbtns.get(c).setChecked(true);
                    }
                }
            }
            for(int i=0;i<rbtns.size();i++){
                radioGroup.addView(rbtns.get(i), layoutParamsWW);
            }
            answerSheet.setGravity(Gravity.CENTER);
            answerSheet.addView(radioGroup, layoutParamsFF);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // Single choice keeps exactly one entry: the checked button's id.
                    answerCache.clear();
                    answerCache.add(checkedId+"");
                }
            });
        }else if(type==0){
            answerSheet.removeAllViews();
            editText = new EditText(this);
            editText.setId(0);
            editText.setHint("输入答案...");
            // answer is the same list as answerCache here; only its first entry is shown, and the
            // typed text reaches the cache only when a navigation button is clicked.
            if(answer.size()==0){
                editText.setText("");
            }else{
                editText.setText(answer.get(0)+"");
            }
            answerSheet.addView(editText, layoutParamsFF);
        }else{
            //type=100090009这种格式的。
            int[] range =splitType( type);
            answerSheet.removeAllViews();
            TextView  textview=new TextView(this);
            textview.setText("请选择要打的分数：");
            answerSheet.addView(textview,layoutParamsWW);

            // The spinner lists every score from range[0] to range[1]; e.g. type 100010010 gives 1
            // to 10.
            Spinner spinner=new Spinner(this);
            final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1,android.R.id.text1,getRange(range[0],range[1]));
            spinner.setAdapter(adapter);
            // getPosition returns -1 for a saved value outside the range, which leaves the spinner
            // on its first item.
            if(answerCache.size()>0){
                int saved=adapter.getPosition(answerCache.get(0)+"");
                if(saved>=0){
                    spinner.setSelection(saved);
                }
            }
            spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id)
                {
                    String title=adapter.getItem(position);
                    answerCache.clear();
                    answerCache.add(title);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
            answerSheet.addView(spinner,layoutParamsWW);
        }
    }
    //按照type中的数字分隔出起始范围，分别代表分数的起始范围和结束范围
    private int[] splitType(int  type){
        // Drops the leading digit, reads the next four digits as the start and the rest as the
        // end: 100010010 becomes "00010010", start 1, end 10. setCurrentQuestion calls it only for
        // types of at least 100000000, so both substrings exist.
        int[]   splits=new int[2];
        String  temp=type+"";
        String  startAndEnd= temp.substring(1,temp.length());
        int  start=Integer.parseInt(startAndEnd.substring(0,4));
        int  end=Integer.parseInt(startAndEnd.substring(4,startAndEnd.length()));
        splits[0]=start;
        splits[1]=end;
        return splits;
    }

    /**
     * Inclusive list of score labels: start 1, end 3 gives "1", "2", "3"; start greater than end
     * gives an empty list.
     */
    private List<String> getRange(int start,int end){
        List<String> strs=new ArrayList<>();
        for (int i=start;i<=end;i++){
            strs.add(i+"");
        }
        return  strs;
    }

    @Override
    public void setCurQuesitionType(String typeName) {
        question_count_type.setText(typeName);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        switch (index) {
            case R.id.next_question:
                // The text field is not watched while typing, so its text replaces the cache here,
                // just before saving.
                if(curType==0){
                    answerCache.clear();
                    answerCache.add(editText.getText().toString());
                }
                mPresenter.saveOneQuesition(curIndex,answerCache);
                // On the last question the click submits instead of advancing; curIndex stays and
                // gotoQuesition below shows that question again. With three questions: 0 to 1
                // shows the previous button, 1 to 2 relabels this button as submit, and the next
                // click at 2 submits.
                if (curIndex == question.getAnswerSheet().size() - 1) {
                    curIndex = question.getAnswerSheet().size() - 1;
                    mPresenter.onSubmit(question.getId());
                } else {
                    if (pre_question.getVisibility() == View.INVISIBLE) {
                        pre_question.setVisibility(View.VISIBLE);
                    }
                    curIndex++;
                    if (curIndex == question.getAnswerSheet().size() - 1) {
                        next_question.setText("提交");
                    }
                }
                mPresenter.gotoQuesition(curIndex);
                break;
            case R.id.pre_question:
                // Any backward move leaves the last question, so the next button returns to its
                // normal label.
                next_question.setText("下一题");
                if(curType==0){
                    answerCache.clear();
                    answerCache.add(editText.getText().toString());
                }
                mPresenter.saveOneQuesition(curIndex, answerCache);
                if (curIndex == 0) {
                    curIndex = 0;
                } else {
                    curIndex--;
                    if (curIndex == 0) {//如果是第一个，那么不显示上一题 按钮
                        pre_question.setVisibility(View.INVISIBLE);
                    }
                }
                mPresenter.gotoQuesition(curIndex);
                break;
        }
    }
}
