/*
 * Lets the user name a new salary project and choose its type, then asks
 * SalaryAddProjectPresenterImpl to create it. A DropDownMenu offers the two fixed types, the first
 * one preselected, and currentProject keeps the chosen text. The confirm button in the title bar
 * validates the name and passes the name and type to the presenter. The presenter calls back
 * through the SalaryAddProjectView methods: a progress dialog while the request runs, then either
 * a toast, an add_project_ok event on the UI bus and finish(), or an error toast.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.salary.presenter.SalaryAddProjectPresenterImpl;
import com.telvotia.fippedclassroom.salary.view.SalaryAddProjectView;
import com.telvotia.fippedclassroom.view.DropDownMenu;

import java.util.Arrays;
import java.util.List;

public class SalaryAddProjectActivity extends AbActivity implements SalaryAddProjectView
{
    private SalaryAddProjectPresenterImpl presenter;
    public DropDownMenu project_menu;
    private DropDownAdapter projectAdapter;
    private Context mContext;
    static class ViewHolder
    {
        TextView tv_title;
    }
    @Bind(R.id.tv_department)
    public TextView tv_department;
    /**
     * Holds the type text sent with the request. It is set in initMenu and replaced on each menu
     * selection.
     */
    private String currentProject;
    private List<String> projects;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.salary_add_project_activity);
        ButterKnife.bind(this);
        project_menu = (DropDownMenu) findViewById(R.id.project_menu);
        mContext = this;
        // The presenter keeps this activity as its view. mContext is assigned on the line above,
        // before any request can call getContext().
        presenter = SalaryAddProjectPresenterImpl.newInstance(this);
        initMenu();
        initTitle();
    }
    private void initMenu()
    {
        projectAdapter = new DropDownAdapter(mContext);
        // The strings themselves are sent as the type parameter, so the text shown in the menu is
        // also the value the server receives.
        String[] project = {"发款", "扣款"};
        projects = Arrays.asList(project);
        projectAdapter.reFreshItem(projects);
        // Selecting a row stores the adapter's string at that position and shows it as the menu
        // title. BindData attaches the same adapter to the menu's list.
        project_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                String s = projectAdapter.getItem(position);
                currentProject = s;
                menu_title.setText(s);
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(projectAdapter);
            }
        });
        // The default matches the first entry and the title passed to build, so a user who never
        // opens the menu sends 发款 as the type.
        currentProject = "发款";
        project_menu.build("发款");
        project_menu.setTv_menu_titleSize(18);
    }
    /**
     * Row adapter for the type menu. Each row shows the string at its position.
     */
    private class DropDownAdapter extends FLBaseAdapter<String>
    {
        LayoutInflater inflater;
        public DropDownAdapter(Context context) {
            super(context);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 获取item控件
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.popup_listitem, parent, false);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String item = getItem(position);

            holder.tv_title.setText(item);
            return convertView;
        }
    }

    private void initTitle() {
        AbTitleBar abTitleBar = getTitleBar();
        abTitleBar.setLogo(R.drawable.button_selector_back);
        abTitleBar.setTitleText(R.string.salary_addproject);
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);
        // The confirm button is the btnAdd view of an inflated layout. It is relabelled with okBtn
        // and added to the right side of the title bar.
        View rightView=mInflater.inflate(R.layout.send_weibo, null);
        Button bt=(Button)rightView.findViewById(R.id.btnAdd);
        bt.setText(R.string.okBtn);
        bt.setPadding(0,0,10,0);
        abTitleBar.addRightView(rightView);
        abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty name, then type, then length. The empty check,
                // the length limit and the value sent all use the trimmed text. For example,
                // "  abc  " is sent as "abc".
                if (tv_department.getText().toString().trim().isEmpty()){
                    showToast("请输入项目名称!");
                    return;
                }
                if (currentProject==null){
                    showToast("请选择项目类型!");
                    return;
                }
                if (tv_department.getText().toString().trim().length()>10){
                    showToast("项目名称不能超过10个字符!");
                    return;
                }
                presenter.addProject(tv_department.getText().toString().trim(),currentProject);
            }
        });
    }

    /**
     * The types come from initMenu in this activity, and this callback has an empty body.
     */
    @Override
    public void getProjectType() {
    }

    @Override
    public void addProjectResult(boolean addresult) {
        if (addresult){
            showToast("添加项目成功!");
            // The event is posted to the UI bus before finish() closes this screen.
            BusProvider.getUIBusInstance().post("add_project_ok");
            finish();
        }
        else {
            showError("添加项目失败,请稍后再试！");
        }
    }

    /**
     * Returns the activity stored in onCreate. The presenter uses it for the preferences and for
     * the HTTP client.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * showProgress and hiddenProgress map the presenter's start and completion callbacks onto the
     * base activity's progress dialog.
     */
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
