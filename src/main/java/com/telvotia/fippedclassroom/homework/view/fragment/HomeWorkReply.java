/*
 * Shows one student's homework answer with its reply thread below it. For roles other than student
 * or parent, it also shows a bar for replying with text, a voice recording or up to nine images.
 * The answer and thread arrive as a serialized StudentHomeWorkContent in the fragment arguments:
 * onCreate unpacks them, onViewCreated binds views, and onActivityCreated builds the list header,
 * adapters and a SubmitPresenterImpl that is given this fragment as its SubmitView. Replies and
 * uploads go through the presenter; showSuccess clears the input and refetches the thread using
 * the same class, homework, student and time values. imgPaths and filenamelist are shared by the
 * picture grid adapter and every submit call.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.StudentHomeWorkContent;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.presenter.SubmitPresenterImpl;
import com.telvotia.fippedclassroom.homework.view.HomeWorkAnswerCellView;
import com.telvotia.fippedclassroom.homework.view.RecordView;
import com.telvotia.fippedclassroom.homework.view.RecordViewAdapterLinstner;
import com.telvotia.fippedclassroom.homework.view.SubmitView;
import com.telvotia.fippedclassroom.homework.view.adapter.HomeWorkTeacherReplyListAdapter;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeworkPicAdapter;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkReply extends BaseFeekBackFragment implements SubmitView, ImageChooserListener {
    private static final String TAG = "HomeWorkReply";
    @Bind(R.id.et_text)
    public EditText et_text;
    public SubmitPresenterImpl submitPresenter;
    public HomeWorkAnswerCellView head;

    /**
     * CLASSID and CLASSTYPE are also used as request parameter names in getFreshStuContent, so
     * renaming them changes what the server receives; HOMEWORKID is only a bundle key, since the
     * request sends the homework id as hwid.
     */
    public static final String CLASSID = "classId";
    public static final String HOMEWORKID = "homeworkId";
    public static final String CLASSTYPE = "classType";
    @Bind(R.id.listview)
    public ListView listview;
    @Bind(R.id.tv_isReadOver)
    public TextView tv_isReadOver;
    public static final int INDEX = 0;
    @Bind(R.id.bottom_bar)
    public View bottom_bar;
    @Bind(R.id.gv_imgAns)
    public GridView gv_imgAns;
    @Bind(R.id.iv_hiddenRecord)
    public ImageView iv_hiddenRecord;
    @Bind(R.id.recordView)
    public RecordView recordView;
    @Bind(R.id.title)
    public TextView title;


    private HomeWorkTeacherReplyListAdapter adapter;
    private String classId;
    private StudentHomeWorkContent mStudentHomeWorkContent;
    private String classType;
    private StudyHomeworkPicAdapter studyHomeworkPicAdapter;
    /**
     * The initial capacity of 9 only presizes the list; the nine-image limit comes from the size
     * test in OnClickTakePhoto.
     */
    private ArrayList<String> filenamelist = new ArrayList<>(9);
    /**
     * The content object travels as a Serializable under the literal key "homeworkContent", and
     * onCreate must read it back with the same string.
     */
    public static HomeWorkReply newInstance(String classId, String homeworkId, StudentHomeWorkContent content, String classType) {

        HomeWorkReply fragment = new HomeWorkReply();
        Bundle args = new Bundle();
        args.putString(CLASSID, classId);
        args.putString(HOMEWORKID, homeworkId);
        args.putString(CLASSTYPE, classType);
        args.putSerializable("homeworkContent", content);
        fragment.setArguments(args);
        return fragment;
    }


    public HomeWorkReply() {
        // Required empty public constructor
    }

    private String homeworkId;
    private String studentId;
    private long time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, they must carry a non-null content, because its fields are read
        // without a check. studentId and time are copied from it because every reply and refetch
        // sends them to identify the answer.
        if (getArguments() != null) {
            classId = getArguments().getString(CLASSID);
            homeworkId = getArguments().getString(HOMEWORKID);
            classType = getArguments().getString(CLASSTYPE);
            mStudentHomeWorkContent = (StudentHomeWorkContent) getArguments().getSerializable("homeworkContent");
            studentId = mStudentHomeWorkContent.userId;
            time = mStudentHomeWorkContent.time;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onViewCreated, so the bound fields used here and in fillAnswerView
        // (listview, tv_isReadOver, recordView, gv_imgAns) are already set.
        super.onActivityCreated(savedInstanceState);
        head = new HomeWorkAnswerCellView(getActivity());
        fillAnswerView(mStudentHomeWorkContent);

        submitPresenter = createSumbitPresenter();
        submitPresenter.setView(this);
        // A finished recording goes straight to the presenter for upload; the text reply
        // announcing it is sent later from showVoiceUploadSuccess.
        recordView.setLisenter(new RecordViewAdapterLinstner() {
            @Override
            public void onRecordCompleted(File file) {
                super.onRecordCompleted(file);
                submitPresenter.uploadVoice(file);
            }
        });
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // imgPaths is only created here, so replyTo and uploads rely on onActivityCreated having
        // run. The grid adapter gets these same list objects, which is why freshPicAdapter only
        // needs to notify it.
        imgPaths = new ArrayList<>();
        studyHomeworkPicAdapter = new StudyHomeworkPicAdapter(getContext(), imgPaths, filenamelist);

        gv_imgAns.setAdapter(studyHomeworkPicAdapter);
    }

    /**
     * The header is filled first, then the read-over label is decided from hf, then the reply list
     * is built. checkReadOver handles a null hf itself, before fillTeacherFeek replaces it.
     */
    public void fillAnswerView(StudentHomeWorkContent mStudentHomeWorkContent) {
        head.bindData(mStudentHomeWorkContent);
        checkReadOver(mStudentHomeWorkContent.hf);
        fillTeacherFeek(mStudentHomeWorkContent);

    }

    /**
     * A null hf is replaced by an empty list that is stored back into the content object, so the
     * adapter always gets a list it can later refresh.
     */
    private void fillTeacherFeek(StudentHomeWorkContent mStudentHomeWorkContent) {
        if (mStudentHomeWorkContent.hf != null) {
            adapter = new HomeWorkTeacherReplyListAdapter(getActivity(), mStudentHomeWorkContent.hf, UserInfoDetail.getOwnRole());
        } else {
            mStudentHomeWorkContent.hf = new ArrayList<>();
            adapter = new HomeWorkTeacherReplyListAdapter(getActivity(), mStudentHomeWorkContent.hf, UserInfoDetail.getOwnRole());
        }
        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        listview.addHeaderView(head.getView());
        listview.setAdapter(adapter);
    }

    /**
     * Shows the label only when there is no reply yet and the user is a student or parent. A
     * student with 0 replies sees it; a student with 2 replies does not; a teacher with a null hf
     * also gets GONE.
     */
    private void checkReadOver(List<StudentHomeWorkContent> hf) {
        boolean enableRead = (hf == null || hf.size() == 0 ) && UserRole.isStudentOrParent(UserInfoDetail.getOwnRole());
        if (!enableRead) {
            tv_isReadOver.setVisibility(View.GONE);
        } else {
            tv_isReadOver.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_work_reply, container, false);
    }

    @OnClick(R.id.sendMsg)
    public void replyTo() {
        String start_content = this.et_text.getText().toString();
        if (AbStrUtil.isEmpty(start_content)) {
            showToast("回复不能为空!");
        } else {
            this.submitPresenter.teacherReplyTxtTo(start_content, this.classId, this.homeworkId, this.studentId, this.time, this.imgPaths, this.filenamelist);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is held in static fields, so without this check a clip started here would
        // keep playing after the fragment pauses.
        if (WorkVoicePlayClickListener.isPlaying && WorkVoicePlayClickListener.currentPlayListener != null) {
            // 停止语音播放
            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only after onCreateView, so binding happens here. Students and parents lose
        // the reply bar and get a read-only title.
        ButterKnife.bind(this, view);
        if (UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            bottom_bar.setVisibility(View.GONE);
            title.setText("查看作业");
        }
    }

    @OnClick(R.id.back)
    public void OnclickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.takeRecordVoice)
    public void onClickRecord() {
        // Swaps the text field for the record view and shows iv_hiddenRecord as the way back. The
        // keyboard is closed because its field is now hidden; OnClickIv_hiddenRecord undoes all
        // three changes.
        recordView.setVisibility(View.VISIBLE);
        iv_hiddenRecord.setVisibility(View.VISIBLE);
        et_text.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
    }

    @OnClick(R.id.takePic)
    public void OnClickTakePhoto() {
        imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
        // The test is for exactly nine: with eight entries, one more pick is still offered.
        if (filenamelist.size() == 9) {
            Toast.makeText(getContext(), "最多只能上传9张图片！", Toast.LENGTH_LONG).show();
            return;
        }
        showChoosePicDialog();
    }

    /**
     * Item 0 is the camera and item 1 the gallery. Each choice creates a fresh ImageChooserManager
     * in mImageChooserManager, and onActivityResult hands results to whichever manager was created
     * last.
     */
    private void showChoosePicDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        String[] items = {"拍照", "图库"};
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // 294: camera capture request
                        mImageChooserManager = new ImageChooserManager(HomeWorkReply.this, 294, "myfolder", true);
                        mImageChooserManager.setImageChooserListener(HomeWorkReply.this);
                        try {
                            mImageChooserManager.choose();
                        } catch (Exception e) {
                            // A camera failure is reported to the user, and so is a gallery
                            // failure below.
                            showToast("未找到系统相机程序");
                        }
                        break;
                    case 1:
                        // 291: gallery pick request
                        mImageChooserManager = new ImageChooserManager(HomeWorkReply.this, 291, "myfolder", true);
                        mImageChooserManager.setImageChooserListener(HomeWorkReply.this);
                        try {
                            mImageChooserManager.choose();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("未找到系统图库程序");
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    @OnClick(R.id.iv_hiddenRecord)
    public void OnClickIv_hiddenRecord() {
        iv_hiddenRecord.setVisibility(View.GONE);
        et_text.setVisibility(View.VISIBLE);
        recordView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess(String msg) {
        showToast(msg);
        refreshAnswerListView();
        getFreshStuContent(this.classId, this.homeworkId, this.studentId, this.time, this.classType);
        freshPicAdapter();
    }

    public void freshPicAdapter() {
        studyHomeworkPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void showVoiceUploadSuccess(String path) {
        // Once a recording upload succeeds, a fixed text reply is sent with the current image
        // lists, and the input goes back to text mode.
        submitPresenter.teacherReplyTxtTo("我提交了语音", classId, homeworkId, studentId, time, imgPaths, filenamelist);
        OnClickIv_hiddenRecord();
    }

    @Override
    public void showAttachUploadSuccess() {
        freshPicAdapter();
    }

    @Override
    public void showErrorDetail(int statusCode, String content, Throwable error) {

    }

    public void refreshAnswerListView() {
        this.et_text.setText("");
        imm.hideSoftInputFromWindow(et_text.getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showProgress() {
        showPd("更新中");
    }

    @Override
    public void hiddenProgress() {
        pd.dismiss();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private InputMethodManager imm; //键盘管理对象
    ImageChooserManager mImageChooserManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled or failed results are dropped. Only the two chooser request codes reach
        // submit, and only when a manager was created; that manager has this fragment as its
        // listener.
        if (resultCode == activity.RESULT_OK) {

            if (requestCode == 291
                    || requestCode == 294) {
                if (mImageChooserManager != null) {
                    mImageChooserManager.submit(requestCode, data);
                }
            }
        }
    }


    /**
     * Posts the identifiers to the submit-detail endpoint. For example, time 1500 is sent as the
     * string "1500", and the homework id is sent as hwid. onStart shows the progress dialog and
     * onFinish hides it, whatever the outcome.
     */
    public void getFreshStuContent(final String classId, String howeWorkId, String studentId, long time, String classType) {
        final String url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_submitdetail;
        AbRequestParams params = new AbRequestParams();
        Log.d(TAG, "getFreshStuContent() called with: " + "classId = [" + classId + "], howeWorkId = [" + howeWorkId + "], studentId = [" + studentId + "], time = [" + time + "], classType = [" + classType + "]");
        params.put(CLASSID, classId);

        params.put("hwid", howeWorkId);
        params.put("studentId", studentId);
        params.put("time", String.valueOf(time));
        params.put(CLASSTYPE, classType);


        DBSharedPreferences db = new DBSharedPreferences(getContext());
        String cookie = db.getString("cookie");

        // Without a stored cookie, the request goes out with no Cookie header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getContext()).post(url, params, new AbStringHttpResponseListener() {
            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    // Only hf from the response is used: it updates the read-over label and, when
                    // present, replaces the list items, while the header keeps its old data. A
                    // parse error is printed and leaves the current list as it is.
                    StudentHomeWorkContent mStudentHomeWorkContent = JSON.parseObject(content, StudentHomeWorkContent.class);
                    checkReadOver(mStudentHomeWorkContent.hf);
                    if (mStudentHomeWorkContent.hf != null) {
                        adapter.refreshItem(mStudentHomeWorkContent.hf);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

            @Override
            public void onStart() {
                showProgress();
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure, the raw response content is shown as the toast text.
                showError(content);
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
                hiddenProgress();
            }

        });

    }

    @Override
    public void onImageChosen(ChosenImage image) {
        // The dialog is built on the UI thread, since this callback may arrive on another thread.
        // A null image shows nothing. The button labelled 确定 uploads the original file with the
        // shared lists, and 取消 just closes the dialog.
        Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image != null) {
                    final File file = new File(image.getFilePathOriginal());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("真的要上传这个图片吗？");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitPresenter.uploadAttach(file, filenamelist, imgPaths);
                        }
                    });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                }
            }
        });
    }

    /**
     * Holds the Uri entries shared with the grid adapter and every submit; it stays null until
     * onActivityCreated.
     */
    private ArrayList<Uri> imgPaths;

    @Override
    public void onError(String reason) {

    }
}
