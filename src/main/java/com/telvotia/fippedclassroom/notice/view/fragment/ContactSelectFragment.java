/*
 * Abstract base for contact-picking screens. onCreateView inflates fragment_contact_select and
 * stores its views in public fields: the search box, the clear view, the two list containers, the
 * progress layout, both RecyclerViews, the index bar and the letter hint. Subclasses wire these
 * views up. The adapter, layout manager, title decoration and checked set are never assigned here,
 * so they stay null until a subclass sets them. Every view field is null until onCreateView has
 * run.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.view.adapter.FlPickContactAdapter;
import com.telvotia.fippedclassroom.notice.view.indexlib.IndexBar.widget.IndexBar;
import com.telvotia.fippedclassroom.notice.view.indexlib.suspension.TitleItemDecoration;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.Set;

/**
 * 按拼音索引选人的界面：上方搜索框，下方带字母索引的名单，搜索时换成搜索结果
 */

public abstract class ContactSelectFragment extends Fragment {

    /**
     * Members ticked so far. Because this is a Set, adding an entity it already holds (by equals)
     * keeps a single copy.
     */
    public Set<NoticeCommomEntity> checkedMembers;
    public FlPickContactAdapter adapter;
    public RecyclerView mRv;
    public RecyclerView rvSearchResult;
    public LinearLayoutManager mManager;
    public TitleItemDecoration mDecoration;
    public EditText etSearch;
    public View ivDeleteAlll;
    public View flRealView;
    public View flSearchResult;
    public ProgressLayout progressLayout;
    public IndexBar indexBar;
    public TextView tvSideBarHint;

    /**
     * The view is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_select, container, false);
        etSearch = (EditText) view.findViewById(R.id.etSearch);
        ivDeleteAlll = view.findViewById(R.id.ivDeleteAlll);
        flRealView = view.findViewById(R.id.flRealView);
        flSearchResult = view.findViewById(R.id.flSearchResult);
        progressLayout = (ProgressLayout) view.findViewById(R.id.progressLayout);
        mRv = (RecyclerView) view.findViewById(R.id.mRv);
        rvSearchResult = (RecyclerView) view.findViewById(R.id.rvSearchResult);
        indexBar = (IndexBar) view.findViewById(R.id.indexBar);
        tvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);
        return view;
    }
}
