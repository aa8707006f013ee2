/*
 * Lets the user edit an existing salary project's name and type and submit the change through a
 * presenter. onCreate binds views, reads the project's id, name and type from the launching
 * intent, fills the type drop-down, and adds a confirm button to the title bar that validates
 * input before calling the presenter. The presenter answers through the SalaryUpdateProjectView
 * callbacks, which show progress or errors, or on success post a bus event and close the screen.
 * The id and the selected type are fields shared by the intent reader, the menu listener and the
 * click handler.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.salary.presenter.SalaryUpdateProjectPresenterImpl;
import com.telvotia.fippedclassroom.salary.view.SalaryUpdateProjectView;
import com.telvotia.fippedclassroom.salary.view.fragment.SalaryProjectFragment;
import com.telvotia.fippedclassroom.view.DropDownMenu;

import java.util.Arrays;
import java.util.List;

public class SalaryUpdateActivity extends AbActivity implements SalaryUpdateProjectView{
    private DropDownMenu project_menu;
    private Context mContext;
    @Bind(R.id.et_department)
    public EditText et_department;
    private List<String> projects;
    private DropDownAdapter projectAdapter;
    /**
     * Selected project type, first taken from the intent and then replaced by the drop-down
     * listener; it must be non-null before a submit.
     */
    private String currentProject;
    /**
     * Project id taken from the intent and passed unchanged as the last argument of the update
     * request.
     */
    private String id;
    private SalaryUpdateProjectPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.salary_update_project_activity);
        // Binding must run before getIntentData, which writes into et_department; without it that
        // field would still be null there.
        ButterKnife.bind(this);
        project_menu = (DropDownMenu) findViewById(R.id.project_menu);
        mContext = this;
        presenter = SalaryUpdateProjectPresenterImpl.newInstance(this);
        // The intent is read before initMenu because initMenu checks currentProject to decide
        // whether to build the menu with a type.
        getIntentData();
        initMenu();
        initTitle();
    }


    private void initTitle() {
        AbTitleBar abTitleBar = getTitleBar();
        abTitleBar.setLogo(R.drawable.button_selector_back);
        abTitleBar.setTitleText(R.string.salary_updatepro);
        abTitleBar.setTitleBarBackground(R.drawable.top_bg);
        View mbottomButtonsView = mInflater.inflate(R.layout.send_weibo, null);
        Button bt = (Button) mbottomButtonsView.findViewById(R.id.btnAdd);
        bt.setText(R.string.okBtn);
        bt.setPadding(0,0,10,0);
        abTitleBar.addRightView(mbottomButtonsView);
        abTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs on the trimmed text, the same value that is sent below.
                if(et_department.getText().toString().trim().isEmpty()){
                    SalaryUpdateActivity.this.showToast("请输入项目名称!");
                    return;
                }
                // The type can be null here only if the intent carried none and the user has not
                // picked one from the menu.
                if(currentProject==null){
                    SalaryUpdateActivity.this.showToast("请选择项目类型!");
                    return;
                }
                presenter.updateProject(et_department.getText().toString().trim(),currentProject,id);
            }
        });
    }

    /**
     * A missing type extra leaves currentProject null, and the confirm handler then stops the
     * submit.
     */
    private void getIntentData(){
        id = getIntent().getStringExtra(SalaryProjectFragment.SALARY_PROJECT_ID);
        et_department.setText(getIntent().getStringExtra(SalaryProjectFragment.SALARY_PROJECT_NAME));
        currentProject = getIntent().getStringExtra(SalaryProjectFragment.SALARY_PROJECT_TYPE);
    }

    private void initMenu(){
        projectAdapter = new DropDownAdapter(mContext);
        // The menu offers these two fixed labels, and the chosen label string itself is what gets
        // sent as the project type.
        String[] project = {"发款","扣款"};
        projects = Arrays.asList(project);
        projectAdapter.reFreshItem(projects);
        project_menu.setMenuSelectedListener(new DropDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View view, int position,TextView menu_title) {
                // position indexes the adapter's list, so the picked label becomes both
                // currentProject and the menu's visible title.
                String clazz = projectAdapter.getItem(position);
                currentProject = clazz;
                menu_title.setText(clazz);
            }

            @Override
            public void BindData(ListView lv_menu) {
                lv_menu.setAdapter(projectAdapter);
            }
        });
        // build is called with the current type only when the intent supplied one.
        if(currentProject!=null) {
            project_menu.build(currentProject);
        }
    }

    @Override
    public void isUpdateOk(boolean isOK) {
        // On success, a plain string event goes to UI bus subscribers before the activity
        // finishes; on failure the user stays on this screen with the input kept.
        if(isOK) {
            showToast("编辑成功!");
            BusProvider.getUIBusInstance().post("update_project_ok");
            finish();
        }else{
            showError("编辑失败,请稍后再试！");
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog("正在提交...");
    }

    @Override
    public void hiddenProgress() {
    removeProgressDialog();
    }

    @Override
    public void showError(String err) {
        showToast(err);
    }

    static class ViewHolder{
        TextView tv_title;
    }
    /**
     * Drop-down adapter that shows each type label as a popup_listitem row.
     */
    private class DropDownAdapter extends FLBaseAdapter<String> {
        LayoutInflater inflater;
        public DropDownAdapter(Context context) {
            super(context);
            inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getXView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered, and the ViewHolder kept in
            // its tag spares findViewById on reuse. Inflating with the parent and false applies
            // the parent's layout params without attaching the row.
            if(view == null){
                view = inflater.inflate(R.layout.popup_listitem,viewGroup,false);
                holder = new ViewHolder();
                holder.tv_title = ((TextView) view.findViewById(R.id.tv_title));
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            String clazz = getItem(position);
            holder.tv_title.setText(clazz);
            return view;
        }
    }

}
