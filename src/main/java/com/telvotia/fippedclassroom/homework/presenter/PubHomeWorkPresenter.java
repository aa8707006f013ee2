/*
 * Publishes a homework in two requests that must run in order. postHomeWork asks the add endpoint
 * for a new record under the chosen subject and, on code "200", keeps the returned lessonId and
 * the homework id. realPostHomework then sends the user's title, content, optional voice file,
 * classes, pg and subjects to the edit endpoint under that stored id, and reports success or
 * failure to PubHomeWorkActy. Both requests show a waiting dialog and remove it when done.
 */
package com.telvotia.fippedclassroom.homework.presenter;

import android.text.TextUtils;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.AddHomeWorkModel;
import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.homework.net.HomeWorkAPI;
import com.telvotia.fippedclassroom.homework.view.activity.PubHomeWorkActy;

public class PubHomeWorkPresenter {
    PubHomeWorkActy pubHomeWorkActy;

    private static final String TAG = "PubHomeWorkPresenter";
    public PubHomeWorkPresenter(PubHomeWorkActy pubHomeWorkActy) {
        this.pubHomeWorkActy = pubHomeWorkActy;
    }
    /**
     * Null until a postHomeWork reply with code "200" arrives; realPostHomework sends whatever
     * value it holds at call time.
     */
    private String homeworkId;
    private String lessonId;
    /**
     * Lesson id from the last successful postHomeWork reply, or null before one arrives.
     */
    public String getLessonId() {
		return lessonId;
	}

	/**发起新建作业请先请求*/
    public void postHomeWork(final ClassEntitySection classEntity){

        String  url = Constant.SERVER_ADDRESS+HomeWorkAPI.homework_add;
        final AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(pubHomeWorkActy.getContext()).getString("cookie");
        if (cookie != null){
            params.putHeader("Cookie",cookie);
        }

        // Only subjectId comes from the chosen row; title, content, voicefile and type here are
        // fixed, and the user's real text goes with realPostHomework.
        params.put("subjectId",classEntity.subjectId);
        params.put("title","\'");
        params.put("content","");
        params.put("voicefile","");
        params.put("type","4");
        AbHttpUtil.getInstance(pubHomeWorkActy.getContext()).post(url,params ,new AbStringHttpResponseListener(){

            @Override
            public void onSuccess(int statusCode, String content) {
                // message 字段携带新建作业的 id
                AddHomeWorkModel httpStateModels = JSON.parseObject(content,AddHomeWorkModel.class);
                // Any other code leaves the earlier ids unchanged and shows nothing to the user.
                if("200".equals(httpStateModels.code)){
                   lessonId = httpStateModels.lessonId;
                    homeworkId = httpStateModels.message;
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                pubHomeWorkActy.showError("操作失败");
            }

            @Override
            public void onFinish() {
                pubHomeWorkActy.removeProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                pubHomeWorkActy.showProgressDialog("请稍候");
            }
        });
    }

    /**发起新建作业真正请求*/
    public void realPostHomework(String content ,String title ,String voicefile ,String classIDs,String pg,String subjectIds){
        String  url = Constant.SERVER_ADDRESS+HomeWorkAPI.homework_edit;
        final AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(pubHomeWorkActy.getContext()).getString("cookie");
        if (cookie != null){
            params.putHeader("Cookie",cookie);
        }
        params.put("homeworkId",getHomeWorkID());
        params.put("title",title);
        params.put("content",content);
        // Skipped for null or empty text, so no voicefile parameter is sent in that case.
        if(!TextUtils.isEmpty(voicefile)){
            params.put("voicefile",voicefile);
        }

        // Each comma-separated id becomes "0,id,0;". Example: "c1,c2" gives "0,c1,0;0,c2,0;", and
        // an empty string gives "0,,0;" because split returns one empty element.
        String[] split = classIDs.split(",");
        StringBuilder sb = new StringBuilder();
        if(split!=null){
            for(String s:split){
                sb.append("0,"+s+",0;");
            }
        }

        params.put("classIdList",sb.toString());
        // The type "0" here differs from the "4" sent with the first request.
        params.put("type","0");
        params.put("pg",pg);
        params.put("subjectList",subjectIds);
        AbHttpUtil.getInstance(pubHomeWorkActy.getContext()).post(url,params ,new AbStringHttpResponseListener(){

            // A successful HTTP reply still carries the server's code in its body.
            @Override
            public void onSuccess(int statusCode, String content) {
                if ("200".equals(JSON.parseObject(content, AddHomeWorkModel.class).code)) {
                    pubHomeWorkActy.showSuccess();
                } else {
                    pubHomeWorkActy.showError("操作失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                pubHomeWorkActy.showError("操作失败");
            }

            @Override
            public void onFinish() {
                pubHomeWorkActy.removeProgressDialog();
            }
            @Override
            public void onStart() {
                super.onStart();
                pubHomeWorkActy.showProgressDialog("请稍候");
            }
        });
    }

    /**
     * Returns the id from the last successful postHomeWork, or null before one.
     */
    public String getHomeWorkID(){
        return homeworkId;
    }
}
