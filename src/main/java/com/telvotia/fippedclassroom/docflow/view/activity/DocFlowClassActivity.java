/*
 * Lists the departments or reviewer groups passed in by intent and, on a tap, opens
 * DocFlowMembersActivity with that row's name, id and members. getIntentData picks the mode: the
 * department pair is read first, and the subject pair only when both department extras are absent.
 * initTitle, initView and the click handler all follow that choice, and a tapped position i
 * indexes the matching inner members list.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 公文-选择人员范围(部门)界面
 */
public class DocFlowClassActivity extends AbActivity {

    @Bind(R.id.mList)
    public ListView mList;

    /**
     * Row i here pairs with departmentMembers.get(i), so both lists must keep the same length and
     * order.
     */
    private List<DocFlowRowEntity> departmentList;

    private List<List<DocFlowRowEntity>> departmentMembers;

    /**
     * Read only when neither department extra was sent.
     */
    private List<DocFlowRowEntity> subjectList;

    private List<List<DocFlowRowEntity>> subjectMembers;

    private FlowClassCheckAdapter adapter;         //部门的适配器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.docflow_class_activity);
        ButterKnife.bind(this);
        // The adapter is attached empty; initView fills it after getIntentData, and initTitle also
        // depends on that order.
        adapter = new FlowClassCheckAdapter(this);
        mList.setAdapter(adapter);
        getIntentData();
        initTitle();
        initView();
        initListener();
    }

    private void initListener(){
        mList.setOnItemClickListener(new ListView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到成员界面
                Intent intent = new Intent(DocFlowClassActivity.this,DocFlowMembersActivity.class);
                // The department branch needs both department extras; if only one was sent, the
                // subject extras were never read either, and the intent starts with no extras.
                if(departmentMembers!=null && departmentList!=null){
                    intent.putExtra(DocFlowAddActivity.CLASS_NAME, departmentList.get(i).getValue());
                    intent.putExtra(DocFlowAddActivity.DEPARTMENT_ID,departmentList.get(i).getIdStr());
                    // Position i comes from the list click, so the members list needs an entry for
                    // every row shown.
                    intent.putExtra(DocFlowAddActivity.DEPARTMENT_MEMBERS,(Serializable)departmentMembers.get(i));
                }else if(subjectList!=null && subjectMembers!=null){
                    intent.putExtra(DocFlowAddActivity.CLASS_NAME, subjectList.get(i).getValue());
                    intent.putExtra(DocFlowAddActivity.DEPARTMENT_ID,subjectList.get(i).getIdStr());
                    intent.putExtra(DocFlowAddActivity.DEPARTMENT_MEMBERS, (Serializable) subjectMembers.get(i));
                }
                startActivity(intent);
            }
        });
    }

    private void initView(){
        if(departmentList!=null){
            // Departments win when present, then reviewer groups; with neither, the list stays
            // empty.
            adapter.reFreshItem(departmentList);
        }else if(subjectList!=null){
            adapter.reFreshItem(subjectList);
        }
    }

    private void getIntentData(){
        departmentList = (List<DocFlowRowEntity>) getIntent().getSerializableExtra(DocFlowAddActivity.DEPARTMENT_CLASS);
        departmentMembers = (List<List<DocFlowRowEntity>>) getIntent().getSerializableExtra(DocFlowAddActivity.DEPARTMENT_MEMBERS);
        // Subject extras are ignored when either department extra is present.
        if(departmentList == null && departmentMembers == null){
            subjectList = (List<DocFlowRowEntity>) getIntent().getSerializableExtra(DocFlowAddActivity.SUBJECT_CLASS);
            subjectMembers = (List<List<DocFlowRowEntity>>) getIntent().getSerializableExtra(DocFlowAddActivity.SUBJECT_MEMBERS);
        }
    }

    private void initTitle() {
        // 设置标题
        AbTitleBar mAbTitleBar = this.getTitleBar();
        if(departmentList!=null){
            mAbTitleBar.setTitleText(R.string.flow_doc_department_title);
        }else if(subjectList!=null){
            mAbTitleBar.setTitleText(R.string.flow_doc_subject_title);
        }

        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * Row adapter that shows each entry's value as its name.
     */
    public class FlowClassCheckAdapter extends FLBaseAdapter<DocFlowRowEntity>{
        public FlowClassCheckAdapter(Context context) {
            super(context);
        }
        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused: a new row is inflated and its TextView kept in a
            // ViewHolder tag, so later calls fetch the holder instead of searching the row again.
            DocFlowClassActivity.ViewHolder viewHolder;

            //加载布局一次
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.docflow_class_item, null);
                viewHolder = new DocFlowClassActivity.ViewHolder();
                viewHolder.tv_classname = (TextView)convertView.findViewById(R.id.tv_classname);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DocFlowClassActivity.ViewHolder) convertView.getTag();
            }

            final DocFlowRowEntity key = getItem(position);

            //名称
            viewHolder.tv_classname.setText(key.getValue());

            return convertView;
        }
    }

    /**
     * Holds the row's name view between uses.
     */
    static class ViewHolder {
        TextView tv_classname;
    }
}
