package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

/**
 * 学生端拓展课列表的基类: a pull-to-refresh list inside a progress layout, with a category menu
 * and a term menu that stay hidden until a subclass shows the one it uses. The subclass builds
 * its adapter and presenter in initPresenter, once the activity is there.
 */
public abstract class ExtendStuBaseListFragment extends Fragment {

    protected Context context;
    protected AbPullListView listView;
    protected ProgressLayout progressLayout;
    protected DropCleanDownMenu menuType;
    protected DropCleanDownMenu menuTerm;
    protected DropMenuAdapter subMenuAdapter;
    protected DropMenuAdapter termsMenuAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.extend_teacher_mainactivity, container, false);
        listView = (AbPullListView) rootView.findViewById(R.id.lv_lessons);
        progressLayout = (ProgressLayout) rootView.findViewById(R.id.progressLayout);
        menuType = (DropCleanDownMenu) rootView.findViewById(R.id.menuType);
        menuTerm = (DropCleanDownMenu) rootView.findViewById(R.id.menuTerm);
        rootView.findViewById(R.id.menuGrade).setVisibility(View.GONE);
        menuType.setVisibility(View.GONE);
        menuTerm.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnItemClick(parent, view, position, id);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        subMenuAdapter = new DropMenuAdapter(context);
        termsMenuAdapter = new DropMenuAdapter(context);
        initPresenter();
    }

    /**
     * Builds the list adapter and presenter and starts the first load.
     */
    public abstract void initPresenter();

    public abstract void OnItemClick(AdapterView<?> parent, View view, int position, long id);
}
