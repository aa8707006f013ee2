/*
 * Shows a paged, two-column staggered grid of posts loaded from a remote service, with
 * pull-to-refresh and load-more. onCreateView inflates the layout and binds the views.
 * onActivityCreated builds the adapter, wires up the list listeners and starts the first request.
 * getPostHostList queues a call for the page in currentpage. Its callback goes either to
 * showSucess, which replaces or appends items depending on isLoadmore, or to showError, which
 * shows a retry button that calls getPostHostList again. The loading listener sets currentpage and
 * isLoadmore before each request, and the callback reads them.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.xrecyclerview.XRecyclerView;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntityResponse;
import com.telvotia.fippedclassroom.ebusness.utils.view.DefaultDividerDecoration;
import com.telvotia.fippedclassroom.ebusness.view.activity.ForumCompetionDetailActy;
import com.telvotia.fippedclassroom.ebusness.view.adapter.PostHotlistAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosthotFragment extends Fragment {
    private static final String TAG = "PosthotFragment";
    /**
     * Set in onCreateView from the host activity, so the cast fails if the host is not an
     * AbActivity; it is used to open the detail screen.
     */
    AbActivity mContext;
    /**
     * Bundle key under which a clicked post is handed to the detail activity.
     */
    public static final String FORUM = "fourm_entity";
    @Bind(R.id.goods_RecyclerView)
    XRecyclerView goodsRecyclerView;

    private PostHotlistAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = (AbActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_reclclist, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getGridWidth reads the RecyclerView's padding, so it must run after the views are bound;
        // the width is computed once and given to the adapter.
        adapter = new PostHotlistAdapter(getGridWidth());
        adapter.setOnItemClickListener(new PostHotlistAdapter.OnItemClickListener() {
            @Override
            public void onForumItemClicked(PostEntity mPostEntity) {
                Bundle mbundle = new Bundle();
                mbundle.putSerializable(FORUM, mPostEntity);
                mContext.openActivity(ForumCompetionDetailActy.class, mbundle);
            }
        });
        goodsRecyclerView.setAdapter(adapter);
        goodsRecyclerView.addItemDecoration(new DefaultDividerDecoration(getActivity()));
        goodsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and switches to replace mode, so the response
                // overwrites the list.
                isLoadmore = false;
                currentpage = 1;
                getPostHostList();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // The page is advanced before the request, so after page 1 the next load-more asks
                // for page 2.
                currentpage++;
                getPostHostList();
            }
        });

        // The spinner stays up until showSucess or showError changes the progress layout.
        showLoading();

        getPostHostList();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Bind(R.id.progressLayout)
    ProgressLayout progressLayout;

    public void showLoading() {
        progressLayout.showLoading();
    }

    public void hiddenLoadding() {

    }

    public void showSucess(List<PostEntity> list) {
        // Both indicators are ended, because the same path serves refresh and load-more.
        goodsRecyclerView.refreshComplete();
        goodsRecyclerView.loadMoreComplete();
        // isLoadmore was set by the listener that triggered this request; the first load leaves it
        // false, so the list is replaced.
        if (!isLoadmore) {
            adapter.reFreshItem(list);
        } else {
            adapter.appendList(list);
        }
        progressLayout.showContent();
    }

    public void showError(int res) {
        // The field is null once onDestroyView has unbound the views, and a response can still
        // arrive after that.
        if (progressLayout != null) {
            progressLayout.showError(AbStrUtil.getString(getActivity(), res), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry reuses the current currentpage and isLoadmore, so it repeats the
                    // request that failed.
                    getPostHostList();
                }
            });
        }
    }

    /**
     * One-based page number that is sent with each request.
     */
    private int currentpage = 1;
    private int pageSize = 10;
    /**
     * True while a load-more is in progress; it chooses append over replace in showSucess.
     */
    private boolean isLoadmore;

    public void getPostHostList() {
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        // Only currentpage and pageSize vary between calls; the other arguments are fixed.
        Call<PostEntityResponse> postEntityResponseCall = service.fPostsByCondition(2,currentpage,pageSize,-1,-1,0,"");
        postEntityResponseCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {

                if (response.isSuccessful()) {
                    try {
                        // A null body makes the list access throw; the catch reports that, and any
                        // exception from showSucess, as a data error.
                        PostEntityResponse body = response.body();
                        showSucess(body.list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                } else {
                    showError(R.string.error_data);
                }


            }

            @Override
            public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                // Network or conversion failures end here and show the same retry view.
                showError(R.string.error_data);
            }
        });

    }


    /**
     * Width of one grid column in pixels: the screen width minus horizontal padding and a 6 dp
     * gap, halved. Example: a 1080 px screen, no padding and 6 dp equal to 18 px give (1080 - 18)
     * / 2 = 531.
     */
    private int getGridWidth() {

        int gap = AbViewUtil.dip2px(getActivity(), 6);

        return (WindowsUtil.getScreenWidth(getActivity()) - goodsRecyclerView.getPaddingRight() - goodsRecyclerView.getPaddingLeft() - gap) / 2;
    }


}
