/*
 * Scans a QR code and records a teacher's attendance from it. The decoded text is parsed as JSON
 * into a ScanCodeBean. Its fields, the current user's id and a creation time go into a GET
 * request, with the stored cookie attached when one exists. The reply decides which toast is
 * shown. A radio group swaps the container between the scanner and an attendance list.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ScanCodeBean;
import com.telvotia.fippedclassroom.fragment.AttendanceListFragment;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanActivity extends AbActivity implements RadioGroup.OnCheckedChangeListener{
    private CaptureFragment captureFragment;
    private RadioGroup mRadioGroup;
    private AttendanceListFragment mAttendanceListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        mAttendanceListFragment = new AttendanceListFragment();
        captureFragment = new CaptureFragment();
        // The scanner uses the my_camera layout; its arguments must be set before the fragment is
        // attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // The scanner is shown first; onCheckedChanged swaps this same container later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Initialised with the instance, so it is already non-null when onCreate passes it to the
     * scanner.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Exceptions thrown while parsing or building the request in submitAttendance, such as
            // a Gson parse error on non-JSON text, are turned into the failure toast here.
            try {
                submitAttendance(result);

            } catch (Exception e) {
                showToast("扫码失败!");
            }

        }

        @Override
        public void onAnalyzeFailed() {
            showToast("扫码失败!");
        }
    };
    private void submitAttendance(String result) {
        // The scanned text must be JSON with the fields read below; Gson throws if it is not valid
        // JSON.
        ScanCodeBean scanCodeBean = new Gson().fromJson(result,ScanCodeBean.class);
        String url = "http://192.168.1.29:8080/teacher/attendance/addTeaAttendance.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("schoolId",scanCodeBean.getSchoolId());
        params.put("teacherId",UserInfoDetail.getOwnUserId());
        params.put("classRoomId",scanCodeBean.getClassRoomId());
        params.put("type",scanCodeBean.getType());
        params.put("scanTime",scanCodeBean.getScanTime());
        params.put("createTime", TimeDateUtils.getStringDate());

        String cookie = FLApplication.dbsp.getString("cookie");
        // The Cookie header is added only when a cookie was stored, so a missing value sends the
        // request without it.
        if (cookie !=null){
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).get(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Success is judged by the body text only: a body such as {"code":200} counts,
                // while any body without "200" shows the failure toast.
                if(content!= null && content.contains("200")){
                    showToast("扫码成功!");
                }else {
                    showToast("抱歉,扫码失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d("aaaaaaa",error.toString());
                showToast("抱歉,扫码失败。请重试");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    public static void startActivity(Context srcContext){
        Intent intent = new Intent(srcContext,ScanActivity.class);
        srcContext.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            // The first button and the default case both reattach the single scanner instance
            // created in onCreate.
            case R.id.radio_bt_1:
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
                break;
            case R.id.radio_bt_2:
               // Each selection creates a new list fragment, so the list is rebuilt every time it
               // is shown.
               getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, new AttendanceListFragment()).commit();
                break;
            default:
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
                break;
        }
    }
}
