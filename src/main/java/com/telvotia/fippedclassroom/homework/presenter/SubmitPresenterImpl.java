/*
 * Sends a student's homework submission or a teacher's reply to the server, and uploads the voice
 * recording and attachments that those requests then refer to. Shared state ties the calls
 * together: uploadVoice stores the server's name for the recording in voiceFile, and stuSubmit and
 * teacherReplyTxtTo then add it as "voicefile". uploadAttach appends entries to caller-owned
 * lists, which are later passed to stuSubmit or teacherReplyTxtTo and emptied there on success.
 * setView must be called before any request method, because each one uses view.getContext() to
 * read the stored cookie and reach the HTTP client. Each request shows progress when it starts,
 * hides it when it finishes, and reports the outcome to the view.
 */
package com.telvotia.fippedclassroom.homework.presenter;

import android.net.Uri;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.SubmitView;
import com.telvotia.fippedclassroom.utils.Log;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class SubmitPresenterImpl implements IPresenter {


    private static final String TAG = "SubmitPresenterImpl";
    public SubmitView view;
    /**
     * Server-side name of the last uploaded voice recording. While it is null, submissions and
     * replies leave out the "voicefile" parameter.
     */
    private String voiceFile = null;


    /**
     * Only drops the local reference, so the next submit or reply goes out without a voice file.
     */
    public void deleteStrFile(){
        voiceFile=null;
    }

    public void setView(SubmitView view)
    {
        this.view = view;
    }


    /*
  * 学生提交
  * */
    public void stuSubmit(String content, String classId, String howeWorkId, final ArrayList<String> filenamelist, final ArrayList<Uri> imgPaths) {
        final String url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_submit;
        AbRequestParams params = new AbRequestParams();
        // Joins the names with each one followed by ';', so ["a,x.jpg", "b,y.png"] becomes
        // "a,x.jpg;b,y.png;". An empty list sends an empty string.
        StringBuffer sb = new StringBuffer();
        for (String str : filenamelist) {
            sb.append(str + ";");
        }
        params.put("content", content);
        params.put("classId", classId);
        params.put("hwId", howeWorkId);
        params.put("filenamelist", sb.toString());


        if (voiceFile != null) {
            params.put("voicefile", voiceFile);
        }
       // Sends the stored session cookie as a Cookie header when there is one. Without a stored
       // cookie the request goes out with no session header.
       DBSharedPreferences mShare = new DBSharedPreferences(view.getContext());
        String cookie = mShare.getString("cookie");
         if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // These are the caller's own list objects, so clearing them here empties the
                // caller's pending attachments. On failure they are kept, and a retry sends the
                // same files.
                filenamelist.clear();
                imgPaths.clear();
                // Consumes the voice file, so it is not attached to the next submission as well.
                voiceFile = null;
                view.showSuccess("作业提交成功!");
            }

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(content);
            }

            @Override
            public void onFinish() {
                view.hiddenProgress();
            }
        });

    }

    /**
     * 老师回复
     */
    public void teacherReplyTxtTo(String content, String classId, String howeWorkId,
                                  String studentId, long time, final ArrayList<Uri> imgPaths, final ArrayList<String> filenames) {
        // Builds the same fields as stuSubmit, plus studentId and time. The long time value is
        // sent as a decimal string.
        final String url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_reply;
        AbRequestParams params = new AbRequestParams();
        StringBuffer sb = new StringBuffer();
        for (String str : filenames) {
            sb.append(str + ";");
        }

        params.put("content", content);
        params.put("classId", classId);
        params.put("hwId", howeWorkId);
        params.put("filenamelist", sb.toString());
        params.put("studentId", studentId);
        params.put("time", String.valueOf(time));
        if (voiceFile != null) {
            params.put("voicefile", voiceFile);
        }
        DBSharedPreferences mShare = new DBSharedPreferences(view.getContext());
        String cookie = mShare.getString("cookie");
         if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Clears the caller's attachment lists only on success, the same way stuSubmit
                // does.
                filenames.clear();
                imgPaths.clear();
                //删除得到的语音文件
                voiceFile = null;
                view.showSuccess("回复成功!");

            }

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(content);
            }

            @Override
            public void onFinish() {
                view.hiddenProgress();
            }
        });
    }


    /*
    * 用户上传语音
    * with request to server
    *
    * */
    public void uploadVoice(File file) {
        final String attachUrl = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_uploadvoice;
        AbRequestParams params = new AbRequestParams();
        // The recording is sent as a file part under the field name "null".
        params.put("null", file);
        DBSharedPreferences mShare = new DBSharedPreferences(view.getContext());
        String cookie = mShare.getString("cookie");
         if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(view.getContext()).post(attachUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, content);
                // just get the file name of voice file
                voiceFile = content.substring(2, content.length() - 2);

                // Hands the view the stored name so it can show that a recording is attached.
                view.showVoiceUploadSuccess(SubmitPresenterImpl.this.voiceFile);
            }

            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Unlike the other requests, a voice upload failure is logged in full and passes
                // the status code and Throwable to showErrorDetail.
                Logger.d("SubmitPresenterImpl uploadVoice failure\nstatusCode: " + statusCode + "\ncontent: " + content + "\nerror: " + error);
                view.showErrorDetail(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                view.hiddenProgress();
            }
        });
    }

    /**
     * The lifecycle hooks are empty: the presenter holds no listeners or resources to release.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Requests one page of submissions for a homework in a class. The raw response string is
     * passed to showSuccess without parsing.
     */
    public void getOneStudentWorkContent(String classId, String hwId, int page, int pageSize) {
        String url = Constant.SERVER_ADDRESS + HomeWorkAPI.homework_sumitliststudent;
        AbRequestParams params = new AbRequestParams();
        StringBuffer sb = new StringBuffer();
        params.put("classId", classId);
        params.put("hwId", hwId);
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);

        DBSharedPreferences mShare = new DBSharedPreferences(view.getContext());
        String cookie = mShare.getString("cookie");
         if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(view.getContext()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                view.showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                view.showSuccess(content);

            }

            @Override
            public void onFinish() {
                view.hiddenProgress();
            }
        });
    }


    /**
     * Uploads one file per call and, on success, records it in both lists the caller passed in.
     * These are the lists that stuSubmit or teacherReplyTxtTo later joins and clears.
     */
    public void uploadAttach(final File file, final ArrayList<String> filenamelist, final ArrayList<Uri> imgPaths){
        // The upload path is written here as a literal, not taken from HomeWorkAPI.
        String attachUrl = Constant.SERVER_ADDRESS+"homework/uploadattach.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences mShare = new DBSharedPreferences(view.getContext());
        String cookie = mShare.getString("cookie");
         if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(view.getContext()).post(attachUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                view.showProgress();

            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                view.showError(content);
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                // filenamelist and imgPaths get one entry each per upload, so they stay aligned
                // index for index. If the response is not JSON or has no "realname", nothing is
                // added and the view gets showError with the response. onFinish still hides
                // the progress.
                try{
                    JSONObject jsStr = new JSONObject(content);
                    // A "realname" value that is not a String throws ClassCastException, which the
                    // catch below handles the same way as bad JSON.
                    String mUrlpath = (String) jsStr.get("realname");
                    // Each entry is "realname,localname": a realname "x1" for file "a.jpg" gives
                    // "x1,a.jpg", which the submit methods then join with ';'.
                    filenamelist.add(mUrlpath + "," + file.getName());
                    imgPaths.add(Uri.fromFile(file));
                    view.showAttachUploadSuccess();
                }catch (Exception e) {
                    e.printStackTrace();
                    view.showError(content);
                }
            }
            @Override
            public void onFinish() {
                view.hiddenProgress();
            }
        });
    }


}
