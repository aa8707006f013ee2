/*
 * Lets the user edit or delete an existing calendar event passed in as the serialized "detailPlan"
 * extra. onCreate binds the views, and init fills the title, content, start and end labels and the
 * repeat label from that event. Taps go through onClick to a content editor screen, to wheel time
 * pickers in bottom popups, to an action sheet that sets the repeat frequency and may open
 * RepeatPlanActivity, or to deletion. onActivityResult stores the returned content and the repeat
 * detail fields, and submitEdit posts them with the title, times and lp, closing the screen on
 * success. Both the edit and delete requests attach a stored cookie when one exists.
 */
package com.telvotia.fippedclassroom.calendar.calendarActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.wheel.AbWheelUtil;
import com.ab.view.wheel.AbWheelView;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.model.DetailCalendarReponse;
import com.telvotia.fippedclassroom.calendar.model.DetailCalendarRt;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fragment.ActionSheet;
import com.telvotia.fippedclassroom.utils.PopupUtils;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑专门的页面
 */
public class EditPlanActivity extends AbActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    private static final boolean D = false;
    private static final String TAG = EditPlanActivity.class.getSimpleName();

    /**
     * Request code for RepeatPlanActivity; onActivityResult matches it to read the repeat detail
     * extras into dv, edt and edv.
     */
    private static final int REQUESTCODE_LOOP = 1739;

    /**
     * Request code for CalendarEditCotentActivity, whose result carries the new text under
     * "calendarContent".
     */
    private static final int REQUEST_CONTENT = 1516;

    private EditText et_Name;
    private TextView planContent;
    private PopupDialog popupDialog;
    private Context mContext;

    /**
     * The start and end labels are passed to the wheel pickers as their target text, and
     * submitEdit parses whatever text they hold at submit time.
     */
    private TextView playBTime, planETime, SetRepeat;

    private RelativeLayout lPlaySetRepeat, lDeletePlan;
    private LinearLayout lPlanCalContent, lPlanBTime, lPlanETime;

    //1带有时分的 ，2不带有时分
    private int type = 2;
    /**
     * Inflated once in onCreate and reused as the custom view each time a picker popup opens: the
     * first for the start time, the second for the end time.
     */
    private View mTimeView1 = null;
    private View mTimeView2 = null;
    //属性参数
    private String title, content;
    /**
     * Raw "bt" extra, sent unchanged as the "bt" parameter of the delete request and never parsed
     * here.
     */
    String bt;

    //重复参数
    private static final String DEFAULT_VALUE = "0";
    /**
     * These hold the loaded rule ("0" for none) unless RepeatPlanActivity returns a result; sent as is in
     * submitEdit.
     */
    String dv = DEFAULT_VALUE;
    String edt = DEFAULT_VALUE;
    String edv = DEFAULT_VALUE;
    //频率,-1表示不重复
    int lp = -1;

    //原有事件
    DetailCalendarReponse mCalendarReponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.editplan_activity);

        mContext = this;
        //类
        Intent intent = getIntent();
        // Null when the extra is missing; init then skips filling, but the delete, submit and
        // repeat paths read its id and message fields, so they expect it to be set.
        mCalendarReponse = (DetailCalendarReponse) intent.getSerializableExtra("detailPlan");
        //时间
        bt = intent.getStringExtra("bt");
        //绑定控件
        et_Name = (EditText) findViewById(R.id.et_Name);
        planContent = (TextView) findViewById(R.id.tv_PlanContent);
        lPlanCalContent = (LinearLayout) findViewById(R.id.lPlanCalContent);
        lDeletePlan = (RelativeLayout) findViewById(R.id.lDeletePlan);
        lPlanBTime = (LinearLayout) findViewById(R.id.lPlanBTime);
        lPlanETime = (LinearLayout) findViewById(R.id.lPlanETime);
        playBTime = (TextView) findViewById(R.id.PlanBTime);
        planETime = (TextView) findViewById(R.id.PlanETime);
        // Inflated with no parent because each view is later handed to a popup rather than placed
        // in this layout.
        mTimeView1 = mInflater.inflate(
                R.layout.choose_wheel, null);

        mTimeView2 = mInflater.inflate(
                R.layout.choose_wheel, null);

        lPlaySetRepeat = (RelativeLayout) findViewById(R.id.lPlaySetRepeat);
        SetRepeat = (TextView) findViewById(R.id.SetRepeat);
        lPlanCalContent.setOnClickListener(this);
        lPlanBTime.setOnClickListener(this);
        lPlanETime.setOnClickListener(this);
        lPlaySetRepeat.setOnClickListener(this);
        lDeletePlan.setOnClickListener(this);

        // Runs only after every view above is bound, because it writes into them.
        init();

    }

    public void init() {
        //原有数据
        if (mCalendarReponse != null) {
            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            et_Name.setText(mCalendarReponse.message.tit + "");
            planContent.setText(mCalendarReponse.message.con + "");
            // submitEdit later parses this label with TimeDateUtils.getStrTimeShort, so this
            // format has to stay readable by that parser unless a picker replaces the text.
            playBTime.setText(DateFormatUtil.convertlongStr(mCalendarReponse.message.bt));
            planETime.setText(DateFormatUtil.convertlongStr(mCalendarReponse.message.et));

            ////确定重复类型
            if (mCalendarReponse.message.isl == 0) {
                // For a non-repeating event lp stays -1 and dv, edt and edv stay "0", so a submit
                // sends no repeat rule.
                SetRepeat.setText("永不");
            } else {
                // rt is read only for events with isl not 0. Example: rt.lp 2 shows the weekly
                // label and sets lp to 2, and the loaded dv, edt and edv are kept.
                DetailCalendarRt rt = mCalendarReponse.message.rt;
                StringBuilder strLoop = new StringBuilder();
                // lp codes are -1 none, 1 daily, 2 weekly, 3 monthly, 4 yearly. Unknown codes
                // display as no repeat. The loaded rule is kept unless another is chosen.
                lp = rt.lp; dv = "" + rt.dv; edt = "" + rt.edt; edv = "" + rt.edv;
                switch (rt.lp) {
                    case -1:
                        strLoop.append(getResources().getString(R.string.no_repeat));
                        break;
                    case 1:
                        strLoop.append(getResources().getString(R.string.day_repeat)); //每天
                        break;
                    case 2:
                        strLoop.append(getResources().getString(R.string.week_repeat));
                        break;
                    case 3:
                        strLoop.append(getResources().getString(R.string.month_repeat));
                        break;
                    case 4:
                        strLoop.append(getResources().getString(R.string.year_repeat));
                        break;
                    default:
                        strLoop.append(getResources().getString(R.string.no_repeat));
                }
                SetRepeat.setText(strLoop.toString());
            }

        }
    }

    /**
     * Finishes without saving, so any unsent edits are dropped.
     */
    public void back(View v) {
        finish();
    }

    /**
     * submitEdit may stop at a validation toast and keep the screen open.
     */
    public void complete(View v) {
        submitEdit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result changes nothing, so the content and repeat fields keep their earlier
        // values.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CONTENT) {
                //calendarContent
                content = data.getStringExtra("calendarContent");
                // content is set even when empty, but submitEdit rereads the label, so the shown
                // text is what gets sent.
                if (!TextUtils.isEmpty(content)) {
                    planContent.setText(content);
                }
            }
            else if (requestCode == REQUESTCODE_LOOP) {
                // Repeat type 5 takes dv from "dy_type_value"; any other type resets dv to "0".
                Bundle extra = data.getBundleExtra("extra");
                int edt_type = 0;
                if (extra.getInt("dy_type") == 5) {
                    dv = extra.getString("dy_type_value");
                } else {
                    dv = String.valueOf(DEFAULT_VALUE);
                }

                // edt holds the end type as text. Type 0 gives edv "0", type 1 reads
                // "edv_loop_somecount", and any other type reads "edv_dayend_value". Example: type
                // 2 gives edt "2" and edv from the day-end value.
                edt_type = extra.getInt("edv_type");
                edt = String.valueOf(edt_type);

                if (edt_type == 0) {
                    edv = String.valueOf(DEFAULT_VALUE);
                } else {
                    if (edt_type == 1) {
                        edv = extra.getString("edv_loop_somecount");
                    } else {
                        edv = extra.getString("edv_dayend_value");
                    }

                }

            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the returned content is saved here; lp, dv, edt and edv are not.
        outState.putString("content", content);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so a non-empty saved content replaces the text init loaded.
        content = savedInstanceState.getString("content");
        if (!TextUtils.isEmpty(content)) {
            planContent.setText(content);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lPlanCalContent:
                Intent intent = new Intent(mContext, CalendarEditCotentActivity.class);
                startActivityForResult(intent, REQUEST_CONTENT);

                break;
            case R.id.lPlaySetRepeat:
                // The style goes into the activity theme just before the sheet is built.
                setTheme(R.style.ActionSheetStyleIOS7);  //ios7 style
                showActionSheet();
                break;
            case R.id.lPlanBTime:
                closeKeyBorad(et_Name);
                // The picker popup is shown first and its wheels are set up right after, each time
                // the row is tapped.
                showWheelPopWinBegin();

                break;
            case R.id.lPlanETime:
                closeKeyBorad(et_Name);
                showWheelPopWinend();

                break;

            case R.id.lDeletePlan:
                deletePlan();
                break;

            default:
                break;

        }
    }


    /**
     * Only isl 1 gets the two-choice list: item 0 sends delete type 0 and item 1 sends type 1.
     * Every other isl value gets a plain confirmation that sends type 0.
     */
    private void deletePlan() {

        if (mCalendarReponse.message.isl == 1) {
            //重复事件的弹出框
            new AlertDialog.Builder(mContext).setTitle("此事件为重复事件")
                    .setItems(R.array.select_dialog_calendar, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    delete(mCalendarReponse.id, 0, bt);
                                    break;
                                case 1:
                                    delete(mCalendarReponse.id, 1, bt);
                                    break;
                                default:
                                    break;
                            }

                        }
                    })
                    .show();

        } else {
            // delete runs from the listener handed to showDialog.
            showDialog("提示", "是否删除此事件", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delete(mCalendarReponse.id, 0, bt);
                }
            });
        }

    }

    /**
     * 删除日程安排
     *
     * @param operId 删除ID
     * @param type   删除类型，由对话框选项决定
     * @param bt     事件时间
     */
    public void delete(String operId, int type, String bt) {
        // 定义请求URL
        String url = Constant.SERVER_ADDRESS + "/calendar/del1.do?";

        // 定义请求参数
        AbRequestParams params = new AbRequestParams();
        // type is 0 or 1 as chosen in deletePlan; bt is the raw intent extra.
        params.put("type", String.valueOf(type));
        params.put("operId", operId);
        params.put("bt", bt);

        // The Cookie header is added only when a cookie string is stored under "cookie".
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        // 定义异步回调任务
        AbStringHttpResponseListener mAbStringHttpResponseListener = new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {

                //json解析
                    try {
                        // org.json getString also returns a numeric code as text, so a number 200
                        // matches as well as the string "200".
                        JSONObject contentObject = new JSONObject(content);
                        String codeStr = contentObject.getString("code");
                        // The screen closes only when the code is "200". Any other code, or a
                        // parse error, shows a failure toast.
                        if (codeStr.equals("200")) {
                            WindowsUtil.showCenterToast(mContext, "删除成功！");
                            finish();
                        } else {
                            WindowsUtil.showCenterToast(mContext, "删除失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        WindowsUtil.showCenterToast(mContext, "删除失败！");
                    }


            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                WindowsUtil.showCenterToast(mContext, "删除失败！");
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog shown here is removed in onFinish.
                showProgressDialog("删除中");
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        };
        // The post is asynchronous; delete returns at once, and the screen closes later in
        // onSuccess.
        AbHttpUtil.getInstance(this).post(url, params, mAbStringHttpResponseListener);
    }


    /**
     * Button order matters: indexes 0 to 4 map in onOtherButtonClick to lp -1, 1, 2, 3 and 4.
     * Cancel is not one of these indexes.
     */
    private void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(getResources().getString(R.string.no_repeat),
                        getResources().getString(R.string.day_repeat),
                        getResources().getString(R.string.week_repeat),
                        getResources().getString(R.string.month_repeat),
                        getResources().getString(R.string.year_repeat))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Sets up the three wheels inside the given picker view and passes mText to AbWheelUtil as the
     * label they fill. It runs on every opening of a popup, so the wheels are built again each
     * time.
     */
    public void initWheelTime(View mTimeView, TextView mText) {

        //年月日
        final AbWheelView mWheelViewMD = (AbWheelView) mTimeView.findViewById(R.id.wheelView1);
        // One drawable is shared as the selection line for all three wheels.
        Drawable drawable = getResources().getDrawable(R.drawable.line_wheel);

        //时分秒
        final AbWheelView mWheelViewMM = (AbWheelView) mTimeView.findViewById(R.id.wheelView2);
        final AbWheelView mWheelViewHH = (AbWheelView) mTimeView.findViewById(R.id.wheelView3);

        //初始化时间
        AbWheelUtil.initWheelTimePicker(EditPlanActivity.this, mText, mWheelViewMD, mWheelViewMM, mWheelViewHH, null, null, 2013, 1, 1, 10, 0, true);

        //设置选中画线的Drawable
        mWheelViewMD.setCenterSelectDrawable(drawable);
        mWheelViewMM.setCenterSelectDrawable(drawable);
        mWheelViewHH.setCenterSelectDrawable(drawable);

        //设置文字大小
        mWheelViewMD.setLabelTextSize(25);
        mWheelViewMD.setValueTextSize(25);
        mWheelViewMM.setLabelTextSize(25);
        mWheelViewMM.setValueTextSize(25);
        mWheelViewHH.setLabelTextSize(25);
        mWheelViewHH.setValueTextSize(25);
    }

    private void showWheelPopWinBegin() {

        showPopBeginTime();
        initWheelTime(mTimeView1, playBTime);

    }

    @Override
    protected void onResume() {
        super.onResume();

        return;
    }

    private void showWheelPopWinend() {

        showPopEnd();
        initWheelTime(mTimeView2, planETime);
    }


    /**
     * Builds a full-width, wrap-height popup holding the start picker and shows it at the bottom
     * centre of ll_main.
     */
    private void showPopBeginTime() {
        Popup popup = new Popup();
        popup.setxPos(0);
        popup.setyPos(0);
        popup.setvWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setvHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setClickable(true);
        popup.setCustomView(mTimeView1);

        popupDialog = PopupUtils.createPopupDialog(mContext, popup);
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On ACTION_UP a touch above the top of pp_layout dismisses the popup. Example:
                // with that top at 600, a tap at y 300 closes it and a tap at y 700 leaves it
                // open. Returning true consumes every touch.
                int height = view.findViewById(R.id.pp_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        PopupUtils.dismissPopupDialog();
                    }
                }
                return true;
            }
        };
        popup.setTouchListener(listener);

        // This dialog, built after the touch listener is set, is the one kept in popupDialog and
        // shown.
        popupDialog = PopupUtils.createPopupDialog(mContext, popup);
        popupDialog.showAtLocation((View) ((Activity) mContext).findViewById(R.id.ll_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                popup.getxPos(),
                popup.getyPos());
    }

    ///显示结束时间
    private void showPopEnd() {
        // Same as showPopBeginTime, but it holds the end picker view.
        Popup popup = new Popup();
        popup.setxPos(0);
        popup.setyPos(0);
        popup.setvWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popup.setvHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setClickable(true);
        popup.setCustomView(mTimeView2);

        popupDialog = PopupUtils.createPopupDialog(mContext, popup);
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int height = view.findViewById(R.id.pp_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        PopupUtils.dismissPopupDialog();
                    }
                }
                return true;
            }
        };
        popup.setTouchListener(listener);

        // As in the start popup, the dialog built after the listener is set is the one shown.
        popupDialog = PopupUtils.createPopupDialog(mContext, popup);
        popupDialog.showAtLocation((View) ((Activity) mContext).findViewById(R.id.ll_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                popup.getxPos(),
                popup.getyPos());
    }


    public void submitEdit() {
        // 定义请求URL
        String url = Constant.SERVER_ADDRESS + "/calendar/add.do?";

        // 定义请求参数
        AbRequestParams params = new AbRequestParams();
        // Checks run in order and stop at the first failure: title, content, start label, end
        // label, then the repeat rule.
        title = et_Name.getText().toString().trim();
        content = planContent.getText().toString().trim();

        String bstrTime = playBTime.getText().toString();
        String estrTime = planETime.getText().toString();

        /*条件判断*/
        if (TextUtils.isEmpty(title)) {
            showToast("标题还未填写~");
        } else if (TextUtils.isEmpty(content)) {
            showToast("内容还未填写~");
        } else if (TextUtils.isEmpty(bstrTime)) {
            showToast("开始时间还未填写~");
        } else if (TextUtils.isEmpty(estrTime)) {
            showToast("结束时间还未填写~");
        } else if (DateFormatUtil.compare_date(bstrTime, estrTime) != 0 && (lp != -1)) {//跨天且重复
            showToast("抱歉，跨天日历不可以重复哦~");
        } else {
            // The labels are parsed to Date and sent as epoch milliseconds in beginTime and
            // endTime.
            long bDate = TimeDateUtils.getStrTimeShort(bstrTime).getTime();
            long eDate = TimeDateUtils.getStrTimeShort(estrTime).getTime();
            //正常提交
            params.put("type", String.valueOf(type));
            params.put("title", title);
            params.put("content", content);
            params.put("beginTime", String.valueOf(bDate));
            params.put("endTime", String.valueOf(eDate));
            // lp -1 means no repeat; 1 to 4 are daily to yearly as set by init or the action
            // sheet.
            params.put("lp", String.valueOf(lp));

            params.put("dv", dv);
            params.put("edt", edt);
            params.put("edv", edv);

            // The loaded event's id tells the server which event this request edits.
            params.put("operId", mCalendarReponse.id); //自己加ID


            // As in delete, the stored cookie is sent only when present.
            String cookie = new DBSharedPreferences(mContext).getString("cookie");
            if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
            // 定义异步回调任务
            AbStringHttpResponseListener mAbStringHttpResponseListener = new AbStringHttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, String content) {

                    //json解析
                    try {
                        JSONObject contentObject = new JSONObject(content);
                        int codeInt = contentObject.getInt("code");
                        // Only code 500 counts as failure. Any other code closes the screen as a
                        // success. A missing or non-integer code throws JSONException, which shows
                        // a failure toast.
                        if (codeInt == 500) {
                            String message = contentObject.getString("message");
                            WindowsUtil.showCenterToast(mContext, "修改失败！" + message);
                        } else {
                            WindowsUtil.showCenterToast(mContext, "编辑成功！");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        WindowsUtil.showCenterToast(mContext, "修改失败！");
                    }


                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    WindowsUtil.showCenterToast(mContext, "修改失败！");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Paired with removeProgressDialog in onFinish.
                    showProgressDialog("发表中");
                }

                @Override
                public void onFinish() {
                    removeProgressDialog();
                }
            };
            AbHttpUtil.getInstance(this).post(url, params, mAbStringHttpResponseListener);

        }//end else
    }//end submit

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any picker popup still open so it is not left behind after the screen is gone.
        PopupUtils.dismissPopupDialog();
    }


    /**
     * Cancelling the sheet leaves lp and the repeat label unchanged.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }


    /**
     * Index 0 sets lp to -1 without opening the repeat screen, and dv, edt and edv keep their
     * previous values, which are still sent. Indexes 1 to 4 set the label and lp before
     * RepeatPlanActivity returns, so a cancelled repeat screen still leaves the new lp with the
     * old detail fields.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        switch (index) {
            case 0:
                SetRepeat.setText(getResources().getString(R.string.no_repeat));
                lp = -1;
                break;
            case 1:
                SetRepeat.setText(getResources().getString(R.string.day_repeat));  //每天
                lp = 1;
                // Only the daily choice adds the "loop_type" extra.
                Intent i = new Intent(this, RepeatPlanActivity.class);
                i.putExtra("loop_type", 1);
                // The new lp is written into the shared event object before it is attached, so
                // RepeatPlanActivity sees the chosen frequency, and the change stays on that
                // object. When rt is null, no "detailPlan" extra is sent.
                if (mCalendarReponse.message.rt != null) {
                    mCalendarReponse.message.rt.lp = lp;
                    i.putExtra("detailPlan", mCalendarReponse);
                }
                startActivityForResult(i, REQUESTCODE_LOOP);
                break;
            case 2:
                SetRepeat.setText(getResources().getString(R.string.week_repeat));
                lp = 2;
                Intent intentWeek = new Intent(this, RepeatPlanActivity.class);
                if (mCalendarReponse.message.rt != null) {
                    mCalendarReponse.message.rt.lp = lp;
                    intentWeek.putExtra("detailPlan", mCalendarReponse);
                }
                startActivityForResult(intentWeek, REQUESTCODE_LOOP);
                break;
            case 3:
                SetRepeat.setText(getResources().getString(R.string.month_repeat));
                lp = 3;
                Intent intentMonth = new Intent(this, RepeatPlanActivity.class);
                if (mCalendarReponse.message.rt != null) {
                    mCalendarReponse.message.rt.lp = lp;
                    intentMonth.putExtra("detailPlan", mCalendarReponse);
                }
                startActivityForResult(intentMonth, REQUESTCODE_LOOP);
                break;
            case 4:
                SetRepeat.setText(getResources().getString(R.string.year_repeat));
                lp = 4;
                Intent intentYear = new Intent(this, RepeatPlanActivity.class);
                if (mCalendarReponse.message.rt != null) {
                    mCalendarReponse.message.rt.lp = lp;
                    intentYear.putExtra("detailPlan", mCalendarReponse);
                }
                startActivityForResult(intentYear, REQUESTCODE_LOOP);
                break;
        }
    }
}
