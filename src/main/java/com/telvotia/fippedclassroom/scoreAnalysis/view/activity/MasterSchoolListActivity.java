/*
 * Shows the schools as a grid of logo images and opens the score screen for the school that is
 * tapped. The presenter loads the list and calls back renderSchloolList. That method stores the
 * entities and turns each logo path into a full image URL for the adapter, so grid positions and
 * schoolList positions line up one to one. A presenter error makes the no-schools notice visible.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SchoolEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.presenter.MasterSchoolListPresenter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.MasterSchoolListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MasterSchoolListActivity extends AbActivity implements MasterSchoolListView {
    /**
     * This is the intent extra key that carries the chosen school's id. MasterScoreMainAcitivity
     * reads the same key and passes the value to its fragments as arguments.
     */
    public static String SCHOOL_LIST = "school_list";
    @Bind(R.id.gv_imgAns)
    public GridView schoolListView;

    @Bind(R.id.alert_nohistory)
    public TextView tv_noschools;

    private SchoolListAdapter adapter;
    private List<String> mData;
    private List<SchoolEntity> schoolList;


    private MasterSchoolListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.master_school_list_activity);
        ButterKnife.bind(this);

        initTitle();
        presenter = MasterSchoolListPresenter.newInstance();
        presenter.setMasterSchoolListView(this);
        mData = new ArrayList<>();
        adapter = new SchoolListAdapter(this);
        setListener();
        schoolList = new ArrayList<>();
        schoolListView.setAdapter(adapter);
        // The request goes out last, after the adapter, the listener and both lists exist, so
        // renderSchloolList always finds them ready.
        presenter.getSchoolList();
    }

    private void setListener() {
        schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MasterSchoolListActivity.this,MasterScoreMainAcitivity.class);
                // position indexes schoolList directly. This works because mData is filled from
                // schoolList in the same order.
                intent.putExtra(SCHOOL_LIST,schoolList.get(position).schoolId);
                startActivity(intent);
            }
        });
    }


    private void initTitle() {
        AbTitleBar titleBar = getTitleBar();
        titleBar.setLogo(R.drawable.button_selector_back);
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        titleBar.setTitleText("成绩分析");
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    public void renderSchloolList(List<SchoolEntity> schoolList) {
        this.schoolList = schoolList;
        // A null or empty list returns before mData is touched, so the adapter keeps its previous
        // items. This path does not show the no-schools notice, which only showError does.
        if(schoolList == null || schoolList.size() <= 0){
            return;
        }
        mData.clear();
        for(SchoolEntity entity : schoolList){
            // Each logo path is prefixed with Constant.SERVER_ADDRESS, so entity.logo is treated
            // as a path relative to the server.
            mData.add(Constant.SERVER_ADDRESS + entity.logo);

        }
        adapter.reFreshItem(mData);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        tv_noschools.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter over the logo URLs. Each cell reuses a recycled view and its ViewHolder, and the
     * shared ImageLoader instance loads the cell's URL into its ImageView.
     */
    class SchoolListAdapter extends FLBaseAdapter<String> {
        ImageLoader imageLoader = ImageLoader.getInstance();
        public SchoolListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_school_list_item, null);
                holder = new ViewHolder();
                holder.schoolView = (ImageView) convertView.findViewById(R.id.iv_school);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String path = getItem(position);
            imageLoader.displayImage(path, holder.schoolView);
            return convertView;
        }
    }

    class ViewHolder{
        ImageView schoolView;
    }


}
