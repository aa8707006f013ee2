/*
 * Provides a base fragment that shows a paged list of PostEntity items, with pull-to-refresh,
 * load-more and a loading/content/error progress layout. onCreateView inflates and binds the
 * views, and onActivityCreated wires the adapter, click handling and paging listener before the
 * first fetchList. Subclasses implement fetchList to request the page in currentpage and
 * setListViewFreshAbale to configure the list. They report back through showSucess or showError.
 * The shared fields isLoadmore and currentpage carry the paging state from the listener into
 * fetchList and showSucess, which replaces the list on a refresh and appends to it on a load-more.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCommtDetailActy;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCompetionDetailActy;
import com.telvotia.fippedclassroom.ebusness.view.adapter.ForumEntityAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

public  abstract class BaseFourmListFragment extends Fragment  {

    protected static final String TAG = "BaseFourmListFragment";
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    public AbPullListView forumListView;
    protected ForumEntityAdapter adapter;
    /**
     * True while the pending request is a load-more, which tells showSucess to append rather than
     * replace the list.
     */
    protected boolean isLoadmore;
    /**
     * One-based page number; a refresh resets it to 1 and each load-more adds 1 before fetchList
     * runs.
     */
    protected int currentpage = 1;
    protected int pageSize = 10;
    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;
    AbActivity mContext;

    /**
     * Bundle key under which the clicked PostEntity is passed to the detail screen.
     */
    public static final String FORUM = "fourm_entity";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_fourmentiylist,container,false);
        // Must run before onActivityCreated, which uses forumListView and progressLayout.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         adapter = new ForumEntityAdapter(getActivity());
        forumListView.setAdapter(adapter);
        forumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // list positions are offset by one header row
                if(position == 0){
                    // Clicking the header is treated as a click on the first item: position 0
                    // becomes 1, which then reads adapter item 0.
                    position = 1 ;
                }
                // Positions past the last item, such as a footer row, are ignored: with 10 items,
                // position 11 returns here.
                if(position > adapter.getCount()){
                    return;
                }
                PostEntity postEntity = adapter.getItem(position-1);
                Bundle mbundle  = new Bundle();
                mbundle.putSerializable(FORUM,postEntity);
                // An inSet value of 1 opens the competition detail screen; any other value opens
                // the comment detail screen.
                if(postEntity.inSet == 1 ){
                    mContext.openActivity(ForumCompetionDetailActy.class,mbundle);
                }else{
                    mContext.openActivity(ForumCommtDetailActy.class,mbundle);
                }
            }
        });
        // Subclass hook, called before the paging listener and the first fetch so it can set
        // refresh/load-more options first.
        setListViewFreshAbale();
        forumListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentpage = 1;
                fetchList();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                currentpage++;
                fetchList();
            }
        });
        // The first load shows the loading state and fetches page 1 with isLoadmore false.
        showLoading();
        fetchList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why showSucess and showError check them before use.
        ButterKnife.unbind(this);
    }

    public void showLoading(){
        progressLayout.showLoading();
    }
    public void hiddenLoadding(){}

    /**
     * Results can arrive after the view is destroyed, so it returns early when the views are gone.
     * Otherwise it ends both pull indicators and swaps the progress layout to the list.
     */
    public void showSucess(List<PostEntity> list){
        if(forumListView == null || progressLayout == null){
            return;
        }
        forumListView.stopRefresh();
        forumListView.stopLoadMore();
        // The flag set by the last refresh or load-more decides whether this page replaces the
        // list or is added to its end.
        if(!isLoadmore){
            adapter.reFreshItem(list);
        }else{
            adapter.appendList(list);
        }
        progressLayout.showContent();
    }

    public void showError(int res) {
        if(progressLayout != null){
            // The retry button calls fetchList again with currentpage and isLoadmore unchanged, so
            // the same page is requested.
            progressLayout.showError(AbStrUtil.getString(getActivity(),res), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchList();
                }
            });
        }

    }

    public abstract void setListViewFreshAbale();

    public abstract  void  fetchList();

}
