/*
 * Screen for writing a document and sending it for review. onCreate asks the presenter for the
 * distribution and reviewer candidates and for the user's own departments. The FlowAddView
 * callbacks departmentmemberMessage and subjectmemberMessage store the lists the click handlers
 * need, and departMentMessage fills the department spinner. Recipients come back from a picker
 * through onActivityResult, and the reviewer id, name and department through onNewIntent. The
 * title bar's confirm button validates these, fetches the current term and only then calls
 * addDocFlow.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowDepartmentEntity;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;
import com.telvotia.fippedclassroom.docflow.presenter.DocFlowAddPresenterImpl;
import com.telvotia.fippedclassroom.docflow.view.AbCurrentTermView;
import com.telvotia.fippedclassroom.docflow.view.FlowAddView;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公文-创建发送公文
 */
public class DocFlowAddActivity extends AbActivity implements FlowAddView,Serializable{

    @Bind(R.id.readman)
    public TextView tv_readman;

    @Bind(R.id.tv_checkman)
    public TextView tv_checkman;

    @Bind(R.id.et_title)
    public EditText et_title;                  //公文的主题

    @Bind(R.id.et_content)
    public EditText et_content;                 //公文的正文

    @Bind(R.id.sp_department)
    public Spinner sp_department;               //选择所属部门

    /**
     * Ids are joined with a comma after each one, e.g. "1,2,"; this is set only in
     * onActivityResult.
     */
    private String memberIds;                   //公文分发范围传入的ID

    /**
     * Set from the CHECK_MAN extra in onNewIntent; the confirm button stops while it is null.
     */
    private String checkId;                     //公文审阅人ID

    private String departmentId;                //传入的公文审核人的所属部门

    private DocFlowAddPresenterImpl presenter;  //发送公文的控制器

    /**
     * Holds the id, not the name, taken from mydepartment at the spinner's selected index.
     */
    private String mychosedepartment;           //选中的所属部门

    private List<DocFlowRowEntity> department;          //部门信息(公文分发范围对话框的数据)
    private List<List<DocFlowRowEntity>> memberList;    //成员信息(公文分发范围对话框的数据)
    private List<DocFlowRowEntity> subject;             //部门信息(公文审核人对话框的数据)
    private List<List<DocFlowRowEntity>> submemList;   //成员信息(公文审核人对话框的数据)
    /**
     * The last picked recipient rows, used to build the shown names and memberIds.
     */
    private List<DocFlowRowEntity> members;             //公文接收范围的部门集合


    private List<DocFlowDepartmentEntity> mydepartment; //公文创建人所属部门集合(所属部门对话框使用)

    /**
     * Intent extra keys shared with the picker screens; DocFlowClassActivity reads
     * DEPARTMENT_CLASS, DEPARTMENT_MEMBERS, SUBJECT_CLASS, SUBJECT_MEMBERS, CLASS_NAME and
     * DEPARTMENT_ID by these names, so changing a value breaks that handoff.
     */
    public static String DEPARTMENT_CLASS = "department_class";

    public static String DEPARTMENT_MEMBERS = "department_members";

    public static String SUBJECT_MEMBERS = "subject_members";

    public static String SUBJECT_CLASS = "subject_class";

    public static  String CHOOSE_RESULT = "choose_result";

    public static String CLASS_NAME = "class_name";

    public static String CHECK_MAN = "check_man";

    public static String CHECK_NAME = "check_name";

    public static String DEPARTMENT_ID = "department_id";

    /**
     * Request code for the recipient picker; onActivityResult acts only on this code.
     */
    public static final int PARAMS_ADDMEMBERS = 1701;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.docflow_add_activity);
        // Must follow setAbContentView so the layout views exist, and precede initListener, which
        // uses tv_readman and tv_checkman.
        ButterKnife.bind(this);
        initTitleBar();
        presenter = DocFlowAddPresenterImpl.newInstance(this);
        // Until the candidate lists are stored, both click handlers below do nothing.
        presenter.getMembers();          //获取公文能分发范围人员信息
        presenter.getDepartment();       //获取该用户能选中的部门
        initListener();
    }

    private void initListener(){
        //公文分发范围
        tv_readman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until both lists have arrived. The lists are cast to Serializable to
                // travel as extras, and the picker is started for a result so the choice returns
                // to onActivityResult.
                if(memberList!=null && department !=null){
                    Intent intent = new Intent(DocFlowAddActivity.this,DocFlowRowClassActivity.class);
                    intent.putExtra(DEPARTMENT_CLASS,(Serializable)department);
                    intent.putExtra(DEPARTMENT_MEMBERS,(Serializable)memberList);
                    startActivityForResult(intent, PARAMS_ADDMEMBERS);
                }
            }
        });
        //公文审核人
        tv_checkman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs both the distribution and reviewer lists. It is started without a request
                // code, so no reviewer returns through onActivityResult; onNewIntent reads
                // CHECK_MAN, CHECK_NAME and DEPARTMENT_ID instead.
                if(memberList!=null && department !=null && subject!=null && submemList!=null){
                    Intent intent = new Intent(DocFlowAddActivity.this,DocFlowObjectActivity.class);
                    intent.putExtra(DEPARTMENT_CLASS,(Serializable)department);
                    intent.putExtra(DEPARTMENT_MEMBERS,(Serializable)memberList);
                    intent.putExtra(SUBJECT_CLASS,(Serializable)subject);
                    intent.putExtra(SUBJECT_MEMBERS,(Serializable)submemList);
                    startActivity(intent);
                }
            }
        });

    }

    private void initTitleBar() {
        // 设置标题
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.docflow_add_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        // 右边按钮
        View menuView = mInflater.inflate(R.layout.send_weibo, null);
        // The btnAdd button of a separate layout becomes the confirm button; clearRightView first
        // removes any earlier right-hand view.
        Button bt_addFlow = (Button)menuView.findViewById(R.id.btnAdd);
        bt_addFlow.setText(R.string.okBtn);

        mAbTitleBar.clearRightView();
        mAbTitleBar.addRightView(menuView);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        bt_addFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without a message when neither a reviewer department nor a spinner
                // department is known.
                if(departmentId==null && mychosedepartment==null){
                    return;
                }
                if(et_title.getText().toString().trim().isEmpty()){
                    showToast("请输入标题!");
                    return;
                }
                if(memberIds == null || memberIds.isEmpty()){
                    showToast("请选择发布范围!");
                    return;
                }
                // The reviewer id and the reviewer's department both come from onNewIntent, so
                // either one missing means no reviewer was picked.
                if(checkId == null || departmentId == null){
                    showToast("请选择审阅人!");
                    return;
                }
                if(et_content.getText().toString().trim().isEmpty()){
                    showToast("请输入公文正文!");
                    return;
                }
                String org = et_content.getText().toString().trim();

                // Each line ends in an HTML break, the last one included: "a\nb" becomes
                // "a<br>b<br>". Leading and trailing blank lines were already removed by trim.
                String[] temp = org.split("\n");
                String   content = "";
                for(String str:temp){
                    content +=str+"<br>";
                }
                // Copied to a final local so the anonymous callback can capture it.
                final String finalContent = content;

                // addDocFlow runs only inside showCurrentTerm, which reads the title again at that
                // moment; showError shows a centred toast and nothing is sent.
                presenter.getCurrentTerm(new AbCurrentTermView() {
                    @Override
                    public void showCurrentTerm(String term) {
                        presenter.addDocFlow(mychosedepartment,et_title.getText().toString().trim(),memberIds,term,checkId, departmentId, finalContent);
                    }

                    @Override
                    public Context getContext() {
                        return DocFlowAddActivity.this;
                    }

                    @Override
                    public void showError(String error) {
                        super.showError(error);
                        showCenterToast(error);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves memberIds and the range text unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //公文分发范围选择
                case PARAMS_ADDMEMBERS:
                    members = (List<DocFlowRowEntity>) data.getSerializableExtra(CHOOSE_RESULT);
                    //拼接显示的姓名与ID
                    String name = "";
                    // Reset first so that a new pick replaces the old ids instead of adding to
                    // them.
                    memberIds = "";
                    // Rows with values A and B and ids 1 and 2 give name "A,B" after the trim
                    // below, and memberIds "1,2,"; only name loses its trailing comma. An empty
                    // list leaves memberIds empty, which the confirm button rejects.
                    for (DocFlowRowEntity entity : members) {
                        name += entity.getValue() + ",";
                        memberIds += entity.getIdStr() + ",";
                    }
                    if (!name.isEmpty()) {
                        name = name.substring(0, name.length() - 1);
                    }
                    //显示分发范围的姓名
                    tv_readman.setText(name);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // All three fields are overwritten on each new intent; a missing extra sets them to null,
        // and the confirm button then asks for a reviewer again.
        checkId = intent.getStringExtra(CHECK_MAN);
        tv_checkman.setText(intent.getStringExtra(CHECK_NAME));
        departmentId = intent.getStringExtra(DEPARTMENT_ID);
    }


    //返回公文创建结果并退出
    @Override
    public void addDocFlowResult(boolean addresult) {
        // Posts "add_ok" to the UI bus and finishes whether or not creation succeeded; only the
        // success toast depends on the result.
        if(addresult){
            showToast("公文创建成功!");
        }
        BusProvider.getUIBusInstance().post("add_ok");
        this.finish();
    }

    @Override
    public void departMentMessage(List<DocFlowDepartmentEntity> department) {
        // A null or empty list shows a toast and finishes the screen. Spinner entries are the
        // department names in list order, so spinner position i maps to mydepartment.get(i), whose
        // id becomes mychosedepartment.
        mydepartment = department;
        if(mydepartment!= null){
            if(mydepartment.size()==0){
                showToast("您在系统中还没有所属部门,暂时无法撰写公文,请联系管理员!");
                finish();
            }
            List<String> departs = new ArrayList<String>();
            for (DocFlowDepartmentEntity entity : mydepartment) {
                departs.add(entity.getName());
            }
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,departs);
            sp_department.setAdapter(adapter);
            sp_department.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String getType =adapter.getItem(i);
                    mychosedepartment = mydepartment.get(i).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }else{
            showToast("您在系统中还没有所属部门,暂时无法撰写公文,请联系管理员!");
            finish();
        }
    }

    @Override
    public void departmentmemberMessage(List<DocFlowRowEntity> department, List<List<DocFlowRowEntity>> memberList) {
        // Null arguments keep the earlier values instead of clearing them.
        if(department!=null){
            this.department = department;
        }
        if(memberList != null){
            this.memberList = memberList;
        }
    }

    @Override
    public void subjectmemberMessage(List<DocFlowRowEntity> subject, List<List<DocFlowRowEntity>> submemList) {
        if(subject!=null){
            this.subject = subject;
        }
        if(submemList != null){
            this.submemList = submemList;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog("正在创建...");
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }
}
