/*
 * Lists competition posts in a pull list view with both pull gestures off and opens a detail
 * screen for the tapped post. onCreateView binds the views, and onActivityCreated creates the
 * adapter and starts fetchbannerlist. fetchbannerlist shows the loading state and requests all
 * activity posts asynchronously through a Retrofit call. Its callback routes data to showSucess
 * and every failure to showError, whose retry button calls fetchbannerlist again.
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
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ActivitypostResponse;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCompetionDetailActy;
import com.telvotia.fippedclassroom.ebusness.view.adapter.ForumCompettionAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompetitionFragment extends Fragment {
    private ForumCompettionAdapter adapter;
    @Bind(R.id.mAbPullListView)
    AbPullListView mAbPullListView;

    @Bind(R.id.mProgressLayout)
    ProgressLayout progressLayout;

    /**
     * Holds the most recent list received from the server. It is written only on a successful
     * response.
     */
    List<PostEntity> activityentitys;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_compettionlist, container, false);
        // Binding must come before onActivityCreated, which uses mAbPullListView right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter has to exist before fetchbannerlist runs, because showSucess writes to it
        // without a null check.
        adapter = new ForumCompettionAdapter(getActivity());
        mAbPullListView.setAdapter(adapter);
        mAbPullListView.setPullRefreshEnable(false);
        mAbPullListView.setPullLoadEnable(false);
        fetchbannerlist();
        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions run one ahead of adapter indices. A click at position 0 is
                // clamped to 1, so it opens the first post instead of indexing at -1.
                if (position == 0) position = 1;
                PostEntity item = adapter.getItem(position - 1);
                Bundle mbundle = new Bundle();
                // The detail activity receives the whole post as a Serializable under the
                // "fourm_entity" key.
                mbundle.putSerializable("fourm_entity", item);
                AbActivity abActivity = (AbActivity) getActivity();
                abActivity.openActivity(ForumCompetionDetailActy.class, mbundle);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, progressLayout and mAbPullListView are null, which is why the display
        // methods check progressLayout.
        ButterKnife.unbind(this);
    }


    public void showLoading() {
        progressLayout.showLoading();
    }


    public void hiddenLoadding() {

    }


    public void showSucess(List<PostEntity> list) {
        adapter.reFreshItem(list);
        // A response can arrive after onDestroyView has unbound the views, so the content switch
        // is skipped in that case.
        if (progressLayout != null)
            progressLayout.showContent();
    }

    public void showError(int res) {
        if (progressLayout != null)
            progressLayout.showError(AbStrUtil.getString(getActivity(), res), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retrying goes through the whole load again, so the loading state shows
                    // first.
                    fetchbannerlist();
                }
            });
    }

    public void fetchbannerlist() {
        // Called with no null check, so fetchbannerlist needs bound views. The retry button can
        // only be pressed while the views are bound.
        showLoading();
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<ActivitypostResponse> activitypostResponseCall = service.fPostActivityAll();
        activitypostResponseCall.enqueue(new Callback<ActivitypostResponse>() {
            @Override
            public void onResponse(Call<ActivitypostResponse> call, Response<ActivitypostResponse> response) {
                if (response.isSuccessful()) {
                    // A null body, or a body with no list, raises an exception here. It is caught
                    // and shown as a data error instead of crashing the callback.
                    try {
                        ActivitypostResponse activitypostResponse = response.body();
                        activityentitys = activitypostResponse.list;
                        showSucess(activityentitys);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                } else {
                    showError(R.string.error_data);
                }
            }

            @Override
            public void onFailure(Call<ActivitypostResponse> call, Throwable t) {
                // Transport failures, such as no connection or an unparsable body, end up in the
                // same error state as a non-2xx response.
                showError(R.string.error_data);
            }
        });
    }
}
