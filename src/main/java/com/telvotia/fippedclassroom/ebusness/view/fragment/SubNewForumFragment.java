/*
 * Lists the posts of one forum section through the fetchList and setListViewFreshAbale overrides
 * of BaseFourmListFragment. newInstance stores the section in the arguments, and onCreate reads it
 * back, failing if it is absent. fetchList requests the inherited currentpage for the section's id
 * and sends the result to the inherited showSucess or showError.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntityResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubNewForumFragment extends BaseFourmListFragment {
    ForumSectionEntity mForumSectionEntiy;

    /**
     * The section travels in the arguments under "section", so it is available again when the
     * fragment is re-created from those arguments.
     */
    public static SubNewForumFragment newInstance(ForumSectionEntity mForumSectionEntiy) {
        SubNewForumFragment f = new SubNewForumFragment();

        Bundle args = new Bundle();
        args.putSerializable("section", mForumSectionEntiy);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was not built through newInstance, so this line
        // throws in that case.
        mForumSectionEntiy = (ForumSectionEntity) getArguments().getSerializable("section");

        // Failing here keeps fetchList from running with no section id.
        if (mForumSectionEntiy == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void fetchList() {
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        // Uses the section's id together with the inherited currentpage and pageSize; the other
        // arguments are fixed.
        Call<PostEntityResponse> postEntityResponseCall = service.fPosts(mForumSectionEntiy.fSectionId,2,currentpage,1,pageSize,0);

        postEntityResponseCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws on the list access, and the catch below reports it as
                        // a data error.
                        PostEntityResponse postEntityResponse = response.body();
                        showSucess(postEntityResponse.list);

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
                showError(R.string.error_data);
            }
        });

    }

    @Override
    public void setListViewFreshAbale() {
        forumListView.setPullLoadEnable(true);
        forumListView.setPullRefreshEnable(true);
    }
}
