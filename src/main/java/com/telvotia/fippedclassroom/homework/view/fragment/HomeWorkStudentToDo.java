/*
 * Screen where a student answers a homework with text, an optional voice recording and up to nine
 * pictures, then submits them through SubmitPresenterImpl. Views are bound in onViewCreated, and
 * the presenter, recorder listener, picture adapter and keyboard manager are created in
 * onActivityCreated, so every click handler depends on both having run. The picture lists imgPaths
 * and filenamelist are shared by the grid adapter, uploadAttach and stuSubmit. The newest
 * recording is kept in localVoiceFile until it is replaced, deleted or the fragment is destroyed.
 * The presenter reports back through the SubmitView callbacks for progress, success and errors.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.WorkVoicePlayClickListener;
import com.telvotia.fippedclassroom.homework.presenter.SubmitPresenterImpl;
import com.telvotia.fippedclassroom.homework.view.RecordView;
import com.telvotia.fippedclassroom.homework.view.RecordViewAdapterLinstner;
import com.telvotia.fippedclassroom.homework.view.SubmitView;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeworkPicAdapter;
import com.telvotia.fippedclassroom.imagechooser.api.ChosenImage;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserListener;
import com.telvotia.fippedclassroom.imagechooser.api.ImageChooserManager;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

public class HomeWorkStudentToDo extends BaseFeekBackFragment implements SubmitView, ImageChooserListener {



    @Bind(R.id.et_text)
    public EditText et_text;

    @Bind(R.id.gv_imgAns)
    public GridView gv_imgAns;

    @Bind(R.id.iv_hiddenRecord)
    public ImageView iv_hiddenRecord;

    @Bind(R.id.rl_voice_up)
    public RelativeLayout rl_voice_up;

    @Bind(R.id.iv_voice)
    public ImageView iv_voice;

    @Bind(R.id.recordView)
    public RecordView recordView;


    /**
     * Newest recorded voice file, or null when there is none; it is deleted on disk when replaced,
     * when the delete button is pressed, or in onDestroy.
     */
    public File localVoiceFile;

    /**
     * Created in onActivityCreated, so it is null before then.
     */
    public SubmitPresenterImpl presenter;

    private String classId;
    private String homeworkId;


    /**
     * The same list instance goes to the adapter, uploadAttach and stuSubmit, so it must not be
     * reassigned after onActivityCreated.
     */
    private ArrayList<Uri> imgPaths;
    /**
     * The nine-picture limit in OnClickTakePhoto checks the size of this list, not imgPaths.
     */
    private ArrayList<String> filenamelist = new ArrayList<String>( 9 );
    private StudyHomeworkPicAdapter studyHomeworkPicAdapter;
    public static final String CLASSID = "classId";
    public static final String HOMEWORKID = "homeworkId";

    private InputMethodManager imm;



    /**
     * param1 is stored as the class id and param2 as the homework id; onCreate reads them back,
     * and without arguments both stay null and are passed as null to stuSubmit.
     */
    public static HomeWorkStudentToDo newInstance(String param1, String param2) {
        HomeWorkStudentToDo fragment = new HomeWorkStudentToDo();
        Bundle args = new Bundle();
        args.putString(CLASSID, param1);
        args.putString(HOMEWORKID, param2);
        fragment.setArguments(args);
        return fragment;
    }



    public static final int INDEX = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            classId = getArguments().getString(CLASSID);
            homeworkId = getArguments().getString(HOMEWORKID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home_work_student_submit, container, false);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        presenter = new SubmitPresenterImpl();
        presenter.setView(this);

        // When a recording finishes, any earlier one is cleared, the new file is uploaded and
        // kept, and the panel returns to text mode.
        recordView.setLisenter(new RecordViewAdapterLinstner(){
            @Override
            public void onRecordCompleted(File file) {
                super.onRecordCompleted(file);

                if(localVoiceFile!=null) {
                    presenter.deleteStrFile();
                    // The old file is deleted only if it is a different path, so re-reporting the
                    // same file does not remove the recording about to be uploaded.
                    if (!localVoiceFile.equals(file))
                        localVoiceFile.delete();
                    localVoiceFile = null;
                }
                presenter.uploadVoice( file );
                localVoiceFile=file;
                OnClickIv_hiddenRecord();
            }
        });

        imgPaths = new ArrayList<Uri>();
        studyHomeworkPicAdapter =new StudyHomeworkPicAdapter( getContext(), imgPaths, filenamelist);
        gv_imgAns.setAdapter( studyHomeworkPicAdapter );
        // Kept for hiding the keyboard when switching to recording or picking a picture.
        imm = ((InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE));


    }


    @OnClick(R.id.back)
    public void OnclickBack(){
        getActivity().finish();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared voice player when leaving the screen so playback does not continue in
        // the background.
        if(WorkVoicePlayClickListener.isPlaying&&WorkVoicePlayClickListener.currentPlayListener!=null)
            WorkVoicePlayClickListener.currentPlayListener.stopPlayVoice();
    }

    @OnClick(R.id.complete)
    public void sumbit() {


        String content = et_text.getText().toString();
        // Text is required: a voice recording or pictures alone do not allow submission.
        if (AbStrUtil.isEmpty(content)) {
            showToast("文字内容不能为空!");
        } else
            presenter.stuSubmit(content, classId, homeworkId, filenamelist,imgPaths);


    }

    @OnClick(R.id.takeRecordVoice)
    public void onClickRecord() {

        // Switches to recording mode: shows the recorder and the button that hides it, hides the
        // text box, and closes the keyboard using the text box's window token.
        recordView.setVisibility(View.VISIBLE);
        iv_hiddenRecord.setVisibility(View.VISIBLE);
        et_text.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow( et_text.getWindowToken(), 0); //强制隐藏键盘


    }
    @OnClick(R.id.takePic)
    public void OnClickTakePhoto(){
        imm.hideSoftInputFromWindow( et_text.getWindowToken(), 0); //强制隐藏键盘
        // Once filenamelist holds nine entries, the chooser is not opened.
        if (filenamelist.size() == 9) {
            Toast.makeText(getContext(), "最多只能上传9张图片！", Toast.LENGTH_LONG).show();
        }
        else {
            showChoosePicDialog();
        }

    }
    /**
     * 选择图片方式
     */
    private void showChoosePicDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        // Index 0 opens the camera and index 1 the gallery, matching the switch below.
        final String[] items = {"拍照", "图库"};
        dialog.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:

                        // The request code given here must be one that onActivityResult accepts;
                        // it uses 294 for the camera and 291 for the gallery.
                        mImageChooserManager = new ImageChooserManager(
                                HomeWorkStudentToDo.this,
                                294, "myfolder", true);
                        mImageChooserManager.setImageChooserListener(HomeWorkStudentToDo.this);

                        // If choose throws, the user sees a toast instead of the screen crashing.
                        try {
                            mImageChooserManager.choose();

                        } catch (Exception e) {
                            showToast("未找到系统相机程序");
                        }

                        break;
                    case 1:

                        mImageChooserManager = new ImageChooserManager(
                                HomeWorkStudentToDo.this,
                                291, "myfolder", true);
                        mImageChooserManager.setImageChooserListener(HomeWorkStudentToDo.this);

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

    /**
     * Returns to text mode; it is also called after a recording completes.
     */
    @OnClick(R.id.iv_hiddenRecord)
    public void OnClickIv_hiddenRecord(){
        iv_hiddenRecord.setVisibility(View.GONE);
        et_text.setVisibility(View.VISIBLE);
        recordView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess(String msg) {
        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
        // Posts the string "Success" on the UI bus before finishing, so subscribers can react to
        // the submission.
        BusProvider.getUIBusInstance().post( "Success" );
        getActivity().finish();
    }


    @OnClick(R.id.vote_voice_del)
    public void deleteLocalVoice() {
        // Hides the voice row, asks the presenter to drop its uploaded voice reference, and
        // deletes the local file.
        rl_voice_up.setVisibility(View.GONE);
        presenter.deleteStrFile();
        if(localVoiceFile!=null)
            localVoiceFile.delete();




    }
    @Override
    public void showVoiceUploadSuccess( String path) {
        // The play row is shown only while a local recording exists; its absolute path is set as
        // the icon's tag, next to a play listener built on that icon.
        if (localVoiceFile!=null){
            rl_voice_up.setVisibility(View.VISIBLE);
            iv_voice.setTag(localVoiceFile.getAbsolutePath());
            iv_voice.setOnClickListener(new WorkVoicePlayClickListener(iv_voice,getActivity()));
        }
        else {
            rl_voice_up.setVisibility(View.GONE);
        }

    }

    @Override
    public void showAttachUploadSuccess() {
        // The grid is refreshed after the presenter has changed the shared picture lists.
        studyHomeworkPicAdapter.notifyDataSetChanged();
    }



    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void showProgress() {
        // pd comes from the base fragment and is dismissed in hiddenProgress.
        pd.setMessage("提交中");
        pd.show();
    }


    @Override
    public void hiddenProgress() {
        pd.dismiss();
    }




    @Override
    public void showError(String error) {
        // A detached fragment has no context for a toast, so the error is dropped.
        if(getContext()==null){
            return;
        }
        Logger.d("HomeWorkStudentToDo showError error: " + error);
        Toast.makeText( getContext(), "提交失败", Toast.LENGTH_SHORT ).show();

    }

    @Override
    public void showErrorDetail(int statusCode, String content, Throwable error) {

        Logger.d("HomeWorkStudentToDo showErrorDetail" +
                "\nstatusCode: " + statusCode +
                "\ncontent: " + content +
                "\nerror: " + error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the local recording is deleted here; any uploaded copy is left as is.
        if(localVoiceFile!=null)
            localVoiceFile.delete();
    }

    //--------------------image chooser-----------------------------

    ImageChooserManager mImageChooserManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        getActivity();
        // Cancelled results and request codes other than the two chooser codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 291 ||

                    requestCode == 294) {

                if (mImageChooserManager == null) {
                    return;
                }

                mImageChooserManager.submit(requestCode, intent);
            }
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {

        // The confirmation dialog is built on the UI thread because this callback is not
        // guaranteed to run there.
        getActivity().runOnUiThread( new Runnable() {
            @Override
            public void run() {

                if(image!=null){

                    final File file =new File(image.getFilePathOriginal());

                    AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
                    builder.setMessage( "真的要上传这个图片吗？" );
                    // The button in the negative slot starts the upload with the shared lists,
                    // while the one in the positive slot only closes the dialog.
                    builder.setNegativeButton( "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            presenter.uploadAttach(file,filenamelist,imgPaths);

                        }
                    } );

                    builder.setPositiveButton( "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    } );
                    builder.show();

                }

            }
        } );



    }

    /**
     * Chooser errors are ignored and the user gets no message.
     */
    @Override
    public void onError(String reason) {

    }

}
