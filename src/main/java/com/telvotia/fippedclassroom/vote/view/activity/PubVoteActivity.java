/*
 * Collects the settings for a new class vote and submits them to the server. The form has a title,
 * class range, candidates or eligible roles, voting roles, ballot count, rule text and start and
 * end dates. Butter Knife fills the view fields in onCreate, and three dialog views built once by
 * the init methods write into shared flags and sets. Date pickers write startDate and endDate, and
 * a contact picker activity returns candidates through onActivityResult. Picking candidates clears
 * the eligible roles, and confirming eligible roles clears the candidates. pubVote checks the
 * inputs in a fixed order, stopping with a toast at the first problem, then posts the vote and on
 * success notifies the bus and finishes.
 */
package com.telvotia.fippedclassroom.vote.view.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.notice.model.BaseClassEntity;
import com.telvotia.fippedclassroom.notice.view.adapter.AlertListClassAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.vote.model.VoteListBusEvent;
import com.telvotia.fippedclassroom.vote.utils.MyDatePickerDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  投票发布界面
 */
public class PubVoteActivity extends AbActivity implements View.OnClickListener{
    private static final String TAG = "PubVoteActivity";
    @Bind(R.id.et_Name) //标题
    EditText et_Name;
    @Bind(R.id.lPlanOrange) //班级范围
    LinearLayout lPlanOrange;
    @Bind(R.id.tv_PlanorangeClass) //班级范围文本
    TextView tv_PlanorangeClass;
    @Bind(R.id.tv_PlanRole) //参与角色文本
    TextView tv_PlanRole ;
    @Bind(R.id.lPlaJoinRole) //参与角色
    LinearLayout lPlaJoinRole ;
    @Bind(R.id.lPlanCadidate) //候选人
    LinearLayout lPlanCadidate ;
    @Bind(R.id.tv_Candidate) //候选人文本
    TextView tv_Candidate ;
    @Bind(R.id.tv_voteRole) //投票角色文本
    TextView tv_voteRole ;
    @Bind(R.id.lPlanvoteRole) //投票角色
    LinearLayout lPlanvoteRole ;
    @Bind(R.id.et_VoteCount) //投票数量
    EditText et_VoteCount ;
    @Bind(R.id.lPlanVoteCount) //投票数量布局
    LinearLayout lPlanVoteCount ;
    @Bind(R.id.lPlanBTime) //开始时间
    LinearLayout lPlanBTime ;
    @Bind(R.id.PlanBTime) //开始时间文本
    TextView PlanBTime ;
    @Bind(R.id.planCandidate) //候选人标题
    TextView planCandidate ;
    @Bind(R.id.lPlanETime) //结束时间
    LinearLayout lPlanETime;
    @Bind(R.id.tv_PlanETime) //默认结束时间
    TextView tv_PlanETime ;
    @Bind(R.id.PlanETime) //结束时间文本
    TextView PlanETime ;
    @Bind(R.id.planRole) //参与人标题
    TextView planRole ;
    @Bind(R.id.et_voteRule) //投票规则
    EditText et_voteRule ;
    @Bind(R.id.iv_publish_open_theme)
    ImageView  iv_publish_open_theme;

    @Bind(R.id.iv_publish_close_theme)
    ImageView  iv_publish_close_theme;

    private InputMethodManager imm ;
    /**
     * Sent with the candidate picker intent and matched in onActivityResult to route its result.
     */
    private static final int REQUEST_CODE_ADD_CANDIDATE = 1013;
    private AbTitleBar abTitleBar;
    private String name;
    /**
     * A set, so choosing the same class twice keeps one id. Only the range dialog's confirm button
     * fills it; its cancel button and a successful submit empty it.
     */
    private Set<String> classIds = new HashSet<>();//班级ids
    private String ballotCount ;
    private String startDate;
    private String endDate;
    private String description;
    /**
     * Stays null until the first candidate result, so every reader checks for null before using
     * it.
     */
    private List<String> userIds ;//候选人
    //标记是否是发布投票，默认是发布投票
    private boolean isPublish = true;
    //投票角色
    private boolean parentVotable;
    private boolean studentVotable;
    private boolean teacherVotable;
    //参与角色
    private boolean parentEligible;
    private boolean studentEligible;
    private boolean teacherEligible;
    /**
     * The three dialog bodies are inflated once in onCreate and reused each time a row is tapped,
     * so their checkbox states persist between openings.
     */
    View rangeView;
    private View joinView;
    private View voteView;
    private ListView lv_classname;
    private Button bt_yes;
    private Button bt_no;
    private View btnAddView;
    private CheckBox ck_joinTeacher;
    private CheckBox ck_joinStudent;
    private CheckBox ck_joinParent;
    private Button bt_maketure;
    private Button bt_cancle;
    private CheckBox ck_votTeacher;
    private CheckBox ck_votStudent;
    private CheckBox ck_votParent;
    private Button bt_vot_maketure;
    private Button bt_vot_cancle;
    //班级信息
    private List<BaseClassEntity> classinfolist;
    private Button btnAdd;
    private AlertListClassAdapter adapter;
    /**
     * Reassigned every time a start or end date picker opens.
     */
    private DatePickerDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_votepub);
        abTitleBar = this.getTitleBar();
        abTitleBar.setTitleText(R.string.vote_pub);
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);
        abTitleBar.setLogo(R.drawable.button_selector_back);
        abTitleBar.clearRightView();
        // The title bar's text button on the right is the only path into pubVote.
        WindowsUtil.setDefeultTextRightView(this, R.string.publish,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pubVote();
            }
        });
        abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        // Must run before the row listeners below are set, since those rows are bound fields that
        // are null until then.
        ButterKnife.bind(this);
        initRangeMenu();//初始化范围对话框
        initJoinRoleMenu();//初始化参与角色范围
        initVoteRoleMenu();//初始化投票角色范围
        // 得到InputMethodManager的实例
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each row sends its tap to onClick, which picks the dialog or picker by view id.
        lPlanOrange.setOnClickListener(this);
        lPlaJoinRole.setOnClickListener(this);
        lPlanvoteRole.setOnClickListener(this);
        lPlanETime.setOnClickListener(this);
        lPlanBTime.setOnClickListener(this);
        lPlanCadidate.setOnClickListener(this);
    }

    /**
     * 切换为暂存（不发布）
     */
    @OnClick(R.id.iv_publish_open_theme)
    public void setIv_publish_open_theme() {
        // Exactly one of the two images is visible at a time, and the visible one shows the
        // current mode.
        isPublish = false;
        iv_publish_open_theme.setVisibility(View.GONE);
        iv_publish_close_theme.setVisibility(View.VISIBLE);
    }
    /**
     * 切换为发布
     */
    @OnClick(R.id.iv_publish_close_theme)
    public void setIv_publish_close_theme() {
        isPublish = true;
        iv_publish_open_theme.setVisibility(View.VISIBLE);
        iv_publish_close_theme.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results fall through, leaving the current candidates
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_CANDIDATE://候选人
                    StringBuffer sb = new StringBuffer();
                    // Each returned string is used as a key into the app's contact map; keys with
                    // no entry are skipped.
                    String[] newmembers = data.getStringArrayExtra("newmembers");
                    // Cleared first so the new result replaces the previous selection rather than
                    // adding to it. The list is handed back to the picker on the next tap.
                    mArrayName.clear();
                    Map<String, User> contactList = FLApplication.getInstance().getContactList();
                    for (int i = 0; i <newmembers.length ; i++) {
                        User user = contactList.get(newmembers[i]);
                        if (user!=null){
                            mArrayName.add(user.getUsername());
                        }
                    }
                    // Created on the first candidate result; later results reuse and clear it.
                    if(userIds == null){
                        userIds = new ArrayList<String>();
                    }
                    userIds.clear();
                    // The map is looked up again with each stored username. Each user found adds a
                    // nick to the display text and an id to the submitted candidates, so two found
                    // users give text like "nickA nickB ".
                    for(String ids : mArrayName){
                        User user = contactList.get(ids);
                        if(user!=null) {
                            sb.append(user.getNick()+" ");
                            userIds.add(user.getId());
                        }
                    }
                    tv_Candidate.setText("" + sb.toString());
                    // Choosing candidates drops any eligible roles. setChecked(false) fires the
                    // checkbox listeners, which also set the flags false, and the explicit resets
                    // below keep the flags false either way.
                    ck_joinTeacher.setChecked(false);
                    ck_joinParent.setChecked(false);
                    ck_joinStudent.setChecked(false);
                    parentEligible = false ;
                    teacherEligible = false ;
                    studentEligible = false ;
                    tv_PlanRole.setText("");
                    // Dims the role heading and highlights the candidate heading, the reverse of
                    // what the join-role confirm button does.
                    planRole.setTextColor(getResources().getColor(R.color.gray_white));
                    tv_Candidate.setTextColor(getResources().getColor(R.color.gray));
                    planCandidate.setTextColor(getResources().getColor(R.color.gray_black));
                    break;
            }
        }
    }
    //已选候选人的用户名
    ArrayList<String> mArrayName = new ArrayList<>();
    /**
     * Reads the form, checks it in order (title, classes, ballot count, rules, start date, end
     * date, candidates or roles, voting roles), builds the request URL and posts it. Any failed
     * check shows one toast and returns without sending.
     */
    public void pubVote(){
        // Title and rule text are trimmed, so input made only of spaces counts as empty.
        name = et_Name.getText().toString().trim();
        description = et_voteRule.getText().toString().trim();
        ballotCount = et_VoteCount.getText().toString();
        if(TextUtils.isEmpty(name)){
            showToast("标题还未填写~");
            return;
        }else if(name.length()>20){
            showToast("标题不能超过20个字~");
            return;
        }
        if (classIds == null || classIds.size()==0){
            showToast("请选择范围~");
            return;
        }
        // Only emptiness and zero are checked, and the text is sent as typed.
        if (TextUtils.isEmpty(ballotCount) || ballotCount.matches("0+")){
            showToast("票数不能为空或为0~");
            return;
        }
        if(TextUtils.isEmpty(description)){
            showToast("投票规则还未填写~");
            return;
        }
        if(TextUtils.isEmpty(startDate)){
            showToast("开始时间还未填写~");
            return;
        }
        if(TextUtils.isEmpty(endDate)){
            showToast("结束时间还未填写~");
            return;
        }
        // Candidates and eligible roles are alternatives: with at least one candidate the role
        // flags are not checked, and with none at least one eligible role is required.
        if(userIds == null || userIds.size() == 0 ){
            if(!parentEligible && !studentEligible && !teacherEligible) {
                showToast("请选择参选人或参选角色范围~");
                return ;
            }
        }
        // At least one voting role is always required, whatever the candidate choice.
        if(!parentVotable && !studentVotable && !teacherVotable){
            showToast("请选择投票角色范围~");
            return ;
        }
        // Every line gets a trailing "<br>", so "a\nb" becomes "a<br>b<br>". The rule text is
        // non-empty here, so str is never empty and always replaces it.
        String str = "";
        String [] description_str_arr = description.split("\n");
        for(String s : description_str_arr){
            str+=s +"<br>";
        }
        if(!"".equals(str)){
            description = str ;
        }
        // 0 means publish now and 1 means save without publishing, taken from the theme toggle.
        int ispublish = 0; // 是否发布（0：发布、1：暂存）
        if(isPublish){
            ispublish = 0 ;
        }else{
            ispublish = 1 ;
        }
        //标题需编码后再拼入url
        String encodedName = name;
        try {
            encodedName = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //UTF-8始终可用
        }
        // Boolean flags are written as "true" or "false", and the dates are the yyyyMMdd strings
        // built by the pickers.
        String  url = Constant.SERVER_ADDRESS + "elect/addElect.do?"
                + "name=" + encodedName
                + "&parentEligible="+parentEligible
                + "&publish="+ispublish //是否发布（0：发布、1：暂存）
                + "&studentEligible="+studentEligible //是否允许学生参选
                + "&teacherEligible="+teacherEligible //是否允许老师参选
                + "&parentVotable="+parentVotable //是否允许家长投票
                + "&studentVotable="+studentVotable //是否允许学生投票
                + "&teacherVotable="+teacherVotable //是否允许老师投票
                + "&ballotCount="+ballotCount //票数
                + "&startDate="+startDate //投票开始时间
                + "&endDate="+endDate;//投票结束时间

        //班级范围
        StringBuffer sbClassids = new StringBuffer();
        // One classIds parameter is added per selected class, in the set's iteration order, which
        // is unspecified.
        for (String id:classIds){
            sbClassids.append("&classIds="+id );
        }
        //候选人
        StringBuffer candidateArr = new StringBuffer();
        // One candidateArr parameter is added per candidate id; none are added when candidates
        // were not chosen.
        if(userIds!=null && userIds.size()!=0) {
            for (String candidate : userIds) {
                candidateArr.append("&candidateArr="+candidate );
            }
        }
        String classidStr = sbClassids.toString();
        String candidateStr = candidateArr.toString();
        url += classidStr+candidateStr;
        // The rule text goes in the request body rather than the URL, and the stored cookie is
        // sent as a header only when one exists.
        AbRequestParams params = new AbRequestParams();
        params.put("description", description );
        String cookie = FLApplication.dbsp.getString("cookie");
        if(cookie!=null){
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(PubVoteActivity.this).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The shared class and candidate selections are emptied before the activity
                // finishes.
                if(classIds!=null) {
                    classIds.clear();
                }
                if(userIds!=null){
                    userIds.clear();
                }
                showCenterToast("发布成功！");
                // Posts a VoteListBusEvent carrying true on the UI bus for its subscribers, then
                // closes this screen.
                BusProvider.getUIBusInstance().post(new VoteListBusEvent(true));
                finish();
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // All three selection dialogs use dialog id 2, and their buttons close them with
        // removeDialog(2).
        switch (v.getId()) {
            case R.id.lPlanOrange:
                showDialog(2, rangeView);
                break;
            case R.id.lPlaJoinRole:
                showDialog(2, joinView);
                break;
            case R.id.lPlanvoteRole:
                showDialog(2, voteView);
                break;
            case R.id.lPlanETime:
                openETimeMenu();
                break;
            case R.id.lPlanBTime:
                openBTimeMenu();
                break;
            case R.id.lPlanCadidate:
                // Passes the current usernames as exitingMembers. The chosen members come back
                // through onActivityResult under REQUEST_CODE_ADD_CANDIDATE.
                startActivityForResult(new Intent(this,VotePickContactsActivity.class).putExtra("exitingMembers",mArrayName), REQUEST_CODE_ADD_CANDIDATE);
                break;
        }
    }

    /**
     * 初始化布局班级范围
     */
    public void initRangeMenu(){
        // Assigned only when unset and not copied, so the check flags written below live on the
        // entities of Constant.classList itself.
        if(classinfolist==null) {
            classinfolist = Constant.classList;
        }
        rangeView = View.inflate(this, R.layout.alert_listview, null);
        adapter = new AlertListClassAdapter(this, classinfolist);
        lv_classname = (ListView) rangeView.findViewById(R.id.lv_classname);
        bt_yes = (Button) rangeView.findViewById(R.id.bt_yes);
        bt_no = (Button) rangeView.findViewById(R.id.bt_no);
        lv_classname.setAdapter(adapter);
        lv_classname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the row's checkbox through its ViewHolder tag and copies the new state
                // onto the entity, so the choice survives row recycling when notifyDataSetChanged
                // redraws the list.
                AlertListClassAdapter.ViewHolder holder = (AlertListClassAdapter.ViewHolder) view.getTag();
                holder.cb_select.toggle(); //list的checkbox选中
                classinfolist.get(position).setCheck(holder.cb_select.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the selection from every checked entity. For example, two checked
                // classes give two ids and the summary "A B ".
                classIds.clear();
                StringBuilder sb = new StringBuilder();
                for (BaseClassEntity ce : classinfolist) {
                    if (ce.isCheck()) {
                        classIds.add(ce.id);
                        sb.append(ce.className+" ");
                    }
                }
                String str = sb.toString();
                tv_PlanorangeClass.setText(str);
                removeDialog(2);
            }
        });
        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel unchecks every class and clears the confirmed ids too, so it discards
                // earlier confirmations as well as the current changes.
                if (classinfolist != null) {
                    for (BaseClassEntity entity : classinfolist) {
                        entity.setCheck(false);
                    }
                    classIds.clear();
                    tv_PlanorangeClass.setText("");
                    removeDialog(2);
                }
            }
        });
    }

    /**
     * 初始化布局参与角色范围
     */
    public void initJoinRoleMenu(){
        joinView = View.inflate(this, R.layout.joinrole_view, null);
        ck_joinTeacher = (CheckBox) joinView.findViewById(R.id.ck_joinTeacher);
        // The eligibility flags follow each checkbox as soon as it changes; the confirm button
        // only refreshes the summary.
        ck_joinTeacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                teacherEligible = isChecked ;
            }
        });
        ck_joinStudent = (CheckBox) joinView.findViewById(R.id.ck_joinStudent);
        ck_joinStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                studentEligible = isChecked ;
            }
        });
        ck_joinParent = (CheckBox) joinView.findViewById(R.id.ck_joinParent);
        ck_joinParent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                parentEligible = isChecked ;
            }
        });
        bt_maketure = (Button) joinView.findViewById(R.id.bt_maketure);
        bt_maketure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary always lists the roles in the order teacher, student, parent, each
                // followed by a space.
                StringBuffer sbJoinRole = new StringBuffer();
                if(teacherEligible){
                    sbJoinRole.append("老师 ");
                }
                if(studentEligible){
                    sbJoinRole.append("学生 ");
                }
                if(parentEligible){
                    sbJoinRole.append("家长 ");
                }
                tv_PlanRole.setText(""+sbJoinRole.toString());
                tv_PlanRole.setTextColor(getResources().getColor(R.color.gray));
                planRole.setTextColor(getResources().getColor(R.color.gray_black));
                // Confirming eligible roles drops any picked candidates, both the ids and the
                // usernames handed to the picker.
                tv_Candidate.setText("");
                if(userIds!=null) {
                    userIds.clear();
                }
                planCandidate.setTextColor(getResources().getColor(R.color.gray_white));
                mArrayName.clear();
                removeDialog(2);
            }
        });
        bt_cancle = (Button) joinView.findViewById(R.id.bt_cancle);
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without reverting flags already changed by the checkboxes.
                removeDialog(2);
            }
        });
    }

    /**
     * 初始化布局投票角色范围
     */
    public void initVoteRoleMenu(){
        // Built the same way as the join-role dialog, but these checkboxes drive the voting-role
        // flags.
        voteView = View.inflate(this, R.layout.vote_role_view, null);
        ck_votTeacher = (CheckBox) voteView.findViewById(R.id.ck_votTeacher);
        ck_votTeacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                teacherVotable = isChecked ;
            }
        });
        ck_votStudent = (CheckBox) voteView.findViewById(R.id.ck_votStudent);
        ck_votStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                studentVotable = isChecked ;
            }
        });
        ck_votParent = (CheckBox) voteView.findViewById(R.id.ck_votParent);
        ck_votParent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                parentVotable = isChecked ;
            }
        });
        bt_vot_maketure = (Button) voteView.findViewById(R.id.bt_vot_maketure);
        bt_vot_maketure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sbVoteRole = new StringBuffer();
                if(teacherVotable){
                    sbVoteRole.append("老师 ");
                }
                if(studentVotable){
                    sbVoteRole.append("学生 ");
                }
                if(parentVotable){
                    sbVoteRole.append("家长 ");
                }
                // Only the summary text is updated here; unlike the join-role confirm button, no
                // heading colours or candidates change.
                tv_voteRole.setText(""+sbVoteRole.toString());
                removeDialog(2);
            }
        });
        bt_vot_cancle = (Button) voteView.findViewById(R.id.bt_vot_cancle);
        bt_vot_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog(2);
            }
        });
    }

    /**
     * 打开开始时间对话框
     */
    public void openBTimeMenu(){
        // The picker opens on today's date; Calendar.MONTH is zero-based, as DatePickerDialog
        // expects, so it is passed unchanged.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        dialog = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The display shows an unpadded year/month/day, while startDate stores the year
                // followed by a two-digit month and day. For example, monthOfYear 2 and day 5
                // display ".../3/5" and store the year followed by "0305".
                PlanBTime.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                int month = monthOfYear+1;
                String strMon = ""+month ;
                if(month<=9){
                     strMon  = "0"+month ;
                }
                int day = dayOfMonth ;
                String strDay = ""+day ;
                if(day<=9){
                    strDay = "0"+day ;
                }
                startDate = year+ strMon+ strDay;

            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * 打开结束时间对话框
     */
    public void openETimeMenu(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        dialog = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Works like the start picker but fills PlanETime and endDate.
                PlanETime.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                int month = monthOfYear+1;
                String strMon = ""+month ;
                if(month<=9){
                    strMon  = "0"+month ;
                }
                int day = dayOfMonth ;
                String strDay = ""+day ;
                if(day<=9){
                    strDay = "0"+day ;
                }
                endDate = year+ strMon+ strDay;

            }
        }, year, month, day);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
