/*
 * Screen for writing and publishing a homework. The user enters a title and content, picks classes
 * in MyClassListActy, may record a voice note and may attach one file, then submits through
 * PubHomeWorkPresenter. The voice note and the file are uploaded as soon as they exist. The server
 * path returned for the voice note is kept and sent with the homework; the file upload only logs
 * its reply. The class choice comes back through onActivityResult and fills the three strings that
 * the submit handler checks.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.presenter.PubHomeWorkPresenter;
import com.telvotia.fippedclassroom.homework.view.RecordView;
import com.telvotia.fippedclassroom.homework.view.RecordViewAdapterLinstner;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.SwitchButton;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;
import com.telvotia.fippedclassroom.view.UploadPicManager;
import com.orhanobut.logger.Logger;

import java.io.File;

public class PubHomeWorkActy extends AbActivity {
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.vote_voice_del)
    ImageView voteVoiceDel;
    @Bind(R.id.rl_voice_up)
    RelativeLayout rlVoiceUp;
    @Bind(R.id.recordView)
    RecordView recordView;
    @Bind(R.id.takePic)
    ImageView takePic;
    @Bind(R.id.takeVoice)
    ImageView takeVoice;
    @Bind(R.id.iv_hiddenRecord)
    ImageView ivHiddenRecord;
    @Bind(R.id.myGridViewUpload)
    UploadPicGridVIew myGridViewUpload;
    private static final String TAG = "PubHomeWorkActy";
    /**
     * Request code used to start the class list. onActivityResult matches it before it reads the
     * chosen classes.
     */
    public static final int REQUEST_CHECKEDLIST = 0x4ece;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_choseCount)
    TextView tvChoseCount;
    @Bind(R.id.rl_choseClass)
    RelativeLayout rl_choseClass;

    @Bind(R.id.switch_btn)
    SwitchButton switchBtn;
    /**
     * Follows the switch button and is sent to the presenter as "1" when on and "0" when off.
     */
    public boolean ispg = false;
    String stringSubjectId;//科目Id
    /**
     * Comma-separated ids of the chosen classes, taken from the class list's result. An empty
     * value blocks submitting.
     */
    String stringArrayListExtra;
    ClassEntitySection classEntity;
    PubHomeWorkPresenter pubHomeWorkPresenter;
    /**
     * Server path of the uploaded voice note. It stays null until an upload succeeds and is reset
     * to null when the note is deleted, so the homework can be submitted without a voice note.
     */
    String voiceFilePath;
    /**
     * Passed to the class list when it opens and replaced by the value it returns, so the same
     * string goes back and forth between the two screens.
     */
    String Subject_classIds;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_pub_homework);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "新建作业");
        // The submit button checks title, then content, then the class choice. The first one that
        // is empty shows a toast and stops the post.
        WindowsUtil.setDefeultTextRightView(this, R.string.submit, new View.OnClickListener() {
            @Override public void onClick(View v) {
                String content = etContent.getText().toString();
                String title = etTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showToast("作业标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showToast("作业内容不能为空");
                    return;
                }
                if (TextUtils.isEmpty(stringArrayListExtra)) {
                    showToast("未选择班级");
                    return;
                }

                pubHomeWorkPresenter.realPostHomework(content, title, voiceFilePath, stringArrayListExtra,ispg?"1":"0",stringSubjectId);
            }
        });
        // The entity passed in by the caller, handed to the presenter further down.
        classEntity = (ClassEntitySection) getIntent().getSerializableExtra("classEntity");

        myGridViewUpload.setUploadPicManager(new UploadPicManager(this, myGridViewUpload));
        // Only one attachment can be picked at a time.
        myGridViewUpload.setMaxCount(1);
        // The upload callback reads pubHomeWorkPresenter only when it fires, so the presenter,
        // created later in onCreate, exists by the time a picked file is uploaded.
        myGridViewUpload.setUploadFileCallBack(new UploadPicManager.CallBack() {
            @Override public void uploadPic() {
                uploadWorkFile(myGridViewUpload.getLocalCurrentFile(), pubHomeWorkPresenter.getLessonId());
            }
        });
        myGridViewUpload.setmCallBack(new UploadPicGridVIew.CallBack() {
            @Override public void deleteFile(int selectIndex) {

            }

            // Adding a file starts its upload at once. No button is needed to send it.
            @Override public void addFile(File file) {
                myGridViewUpload.uploadFile();
            }
        });
        // Created only after the views are bound and their listeners set, because postHomeWork may
        // use this activity.
        pubHomeWorkPresenter = new PubHomeWorkPresenter(this);
        pubHomeWorkPresenter.postHomeWork(classEntity);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ispg = isChecked;
            }
        });

        //选择班级
        rl_choseClass.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {


                Intent intent = new Intent(PubHomeWorkActy.this, MyClassListActy.class);
                intent.putExtra("classIds_subjectids", Subject_classIds);

                startActivityForResult(intent, REQUEST_CHECKEDLIST);
            }
        });

        // Touching the form closes both the recorder and the picture panel. Returning false lets
        // the scroll view still handle the touch and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {

                recordView.setVisibility(View.GONE);
                myGridViewUpload.setVisibility(View.GONE);
                return false;
            }
        });

        // Opens or closes the picture panel and always hides the recorder, so at most one of the
        // two panels is shown.
        takePic.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                recordView.setVisibility(View.GONE);
                int vis = myGridViewUpload.getVisibility();
                myGridViewUpload.setVisibility(vis == View.VISIBLE ? View.GONE : View.VISIBLE);

            }
        });
        // Works the same way as the picture toggle, with the roles of the two panels swapped.
        takeVoice.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                myGridViewUpload.setVisibility(View.GONE);
                int vis = recordView.getVisibility();
                recordView.setVisibility(vis == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // A finished recording is uploaded straight away. Its server path arrives in uploadVoice's
        // success handler.
        recordView.setLisenter(new RecordViewAdapterLinstner() {

            @Override public void onRecordCompleted(File file) {
                super.onRecordCompleted(file);
                uploadVoice(file);
            }
        });
        // Deleting the voice note hides its row, clears the server path so the next submit sends
        // no voice, and tells the recorder to discard the recording.
        voteVoiceDel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                rlVoiceUp.setVisibility(View.GONE);
                voiceFilePath = null;
                recordView.discardRecording();
            }
        });
        // Asks rlVoiceUp's parents, such as the scroll view, not to intercept its touch events.
        rlVoiceUp.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Posts the recording as the multipart field "file" and adds the stored cookie as a header
     * when one exists. The progress dialog opens in onStart and closes in onFinish, whatever the
     * result.
     */
    private void uploadVoice(final File file) {
        String attachUrl = Constant.SERVER_ADDRESS + "/homework/uploadvoice.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences db = new DBSharedPreferences(this);
        String cookie=db.getString("cookie");
        if (cookie!=null){
            params.putHeader("Cookie",cookie);
        }
        Logger.d("uploadVoice url: " + attachUrl);
        AbHttpUtil.getInstance(this)
                .post(attachUrl, params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            Logger.d("PubHomeWorkActy uploadVoice success content: "+content);
                            // the response wraps the stored path in two characters on each side
                            voiceFilePath = content.substring(2, content.length() - 2);
                            if (!TextUtils.isEmpty(voiceFilePath)) {
                                voteVoiceDel.setVisibility(View.VISIBLE);
                                rlVoiceUp.setVisibility(View.VISIBLE);


                                // The view's tag keeps the local file path for playback, while
                                // voiceFilePath keeps the path on the server.
                                ivVoice.setTag(file.getAbsolutePath());
                                ivVoice.setOnClickListener(
                                        new WorkVoicePlayClickListener(ivVoice, PubHomeWorkActy.this));
                            } else {
                                // An empty path after trimming hides the voice row, as if no note
                                // had been uploaded.
                                voteVoiceDel.setVisibility(View.GONE);
                                rlVoiceUp.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog("录音上传中...");
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Logger.d("PubHomeWorkActy uploadVoice failure\n" +
                                "statuCode: "+statusCode+"\n" +
                                "content: "+content+"\n" +
                                "error: "+error);
                        showToast(error.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Every result goes to the picture grid first, whatever its request code, so it can pick up
     * camera or gallery results. Only an OK result from the class list updates the chosen classes.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        myGridViewUpload.onAcivityResultForPic(resultCode, requestCode, data);
        if (requestCode == REQUEST_CHECKEDLIST && resultCode == RESULT_OK) {
            setClassCount(data);
        }
    }

    /**
     * Reads the three class-list extras and shows how many classes were chosen by splitting on
     * commas. For example, "12,15,20" splits into 3 parts and shows three classes. An empty or
     * missing list shows 0.
     */
    private void setClassCount(Intent data) {
        stringArrayListExtra = data.getStringExtra("checked_classid_list");
        stringSubjectId=data.getStringExtra("subjectids");
        Subject_classIds=data.getStringExtra("classIds_subjectids");


        Log.d(TAG, "setClassCount: " + stringArrayListExtra);
        if (!TextUtils.isEmpty(stringArrayListExtra)) {
            String[] split = stringArrayListExtra.split(",");
            tvChoseCount.setText("已选择" + split.length + "个班级");
        }else{
            tvChoseCount.setText("已选择" +0+ "个班级");

        }
    }

    /**
     * Uploads the attached file as "doc", together with the lesson id as "lid" and the type "2",
     * sending the stored cookie when there is one. A success only logs the reply. A failure calls
     * subCamIndex on the grid.
     */
    public void uploadWorkFile(File file, String lessonid) {
        AbRequestParams params = new AbRequestParams();
        params.put("doc", file);
        params.put("lid", lessonid);
        params.put("ftype", "2");
        DBSharedPreferences db = new DBSharedPreferences(context);
        String cookie=db.getString("cookie");
        if (cookie!=null){
            params.putHeader("Cookie",cookie);
        }
        AbHttpUtil.getInstance(context)
                .post(Constant.SERVER_ADDRESS + HomeWorkAPI.homework_add_doc, params,
                        new AbStringHttpResponseListener() {
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                Log.d(TAG, content);
                            }

                            @Override
                            public void onStart() {
                                // The progress dialog is shown only when the context is an
                                // AbActivity, and onFinish removes it under the same check.
                                if (context instanceof AbActivity) {
                                    ((AbActivity) context).showProgressDialog("请稍候...");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                myGridViewUpload.subCamIndex();
                            }

                            @Override
                            public void onFinish() {
                                if (context instanceof AbActivity) {
                                    AbActivity acty = (AbActivity) context;
                                    acty.removeProgressDialog();

                                }
                            }
                        });
    }


    /**
     * Shows a toast saying the homework was published, closes the keyboard, returns RESULT_OK to
     * the screen that opened this one, and finishes.
     */
    public void showSuccess() {
        showToast("发布成功");
        closeKeyBorad(etContent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only shows the given text as a toast. The screen stays open so the user can try again.
     */
    public void showError(String txt) {
        showToast(txt);
    }

}
