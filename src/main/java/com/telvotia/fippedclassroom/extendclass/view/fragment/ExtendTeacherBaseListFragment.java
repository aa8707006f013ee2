/*
 * Base for the teacher's per-class list pages. A subclass supplies the url and empty text through
 * the constructor, and the adapter, reply parser and tap handling through the abstract methods.
 * Views are found in onCreateView. onActivityCreated then reads classId from the arguments, wires
 * the adapter, pull-to-refresh and taps, and runs the first getDate. Every load, refresh and retry
 * goes through getDate, which posts classId with the stored cookie and switches the progress
 * layout between loading, content, empty and error.
 */
package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherLessonActivity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

/**
 * 老师端课程详情的一页: a pull-to-refresh list of the class (classId from the arguments) inside a
 * progress layout. getDate posts classId to the page's url and shows the rows parseList reads from
 * the reply; tapping a row calls onItemClick with its item.
 */
public abstract class ExtendTeacherBaseListFragment<T> extends Fragment {

    protected AbPullListView listView;
    protected ProgressLayout progressLayout;
    protected FLBaseAdapter<T> adapter;
    /**
     * Read from the arguments in onActivityCreated. The fragment must be given arguments holding
     * EXTEND_CLASSID before then, because getArguments is dereferenced there.
     */
    protected String classId;
    private String url;
    private String emptyText;

    protected ExtendTeacherBaseListFragment(String url, String emptyText) {
        this.url = url;
        this.emptyText = emptyText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.extend_fragment_list, container, false);
        listView = (AbPullListView) rootView.findViewById(R.id.list);
        progressLayout = (ProgressLayout) rootView.findViewById(R.id.progressLayout);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        classId = getArguments().getString(ExtendTeacherLessonActivity.EXTEND_CLASSID);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // Only pull-down refresh is used; loading more is turned off, which is why onLoadMore is
        // empty.
        listView.setPullLoadEnable(false);
        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                getDate();
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved through the list rather than the adapter, because the
                // pull list places rows of its own around the adapter's rows.
                ExtendTeacherBaseListFragment.this.onItemClick(parent.getItemAtPosition(position));
            }
        });
        getDate();
    }

    protected abstract FLBaseAdapter<T> createAdapter();

    /**
     * The rows of the reply; may throw on a reply it can't read.
     */
    protected abstract List<T> parseList(String content);

    /**
     * item is null for the list's header and footer.
     */
    protected abstract void onItemClick(Object item);

    /**
     * Shared request body: the Cookie header when one is stored, plus the class id. Subclasses add
     * their own fields on top, as the lesson delete adds index.
     */
    protected AbRequestParams cookieParams() {
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("classId", classId);
        return params;
    }

    public void getDate() {
        AbRequestParams params = cookieParams();
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                // The full loading view shows only when nothing is listed yet, so a pull refresh
                // keeps the current rows on screen.
                if (progressLayout != null && adapter.getCount() == 0) {
                    progressLayout.showLoading();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (listView == null) {
                    return;
                }
                listView.stopRefresh();
                try {
                    // reFreshItem receives the parsed rows. If the parser throws, the
                    // empty-or-content choice is skipped and the error view is shown.
                    adapter.reFreshItem(parseList(content));
                    // Empty means the reply parsed to no rows, for example an empty JSON array; it
                    // shows the text given to the constructor.
                    if (adapter.getCount() == 0) {
                        progressLayout.showEmpty(emptyText);
                    } else {
                        progressLayout.showContent();
                    }
                } catch (Exception e) {
                    showError();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if (listView != null) {
                    listView.stopRefresh();
                    showError();
                }
            }
        });
    }

    private void showError() {
        // The error view's retry calls getDate again, which posts the same request with the
        // current classId.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
            }
        });
    }
}
