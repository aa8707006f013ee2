/*
 * Lists the featured posts of a single forum section using the base forum list fragment. The
 * section is passed in as a Serializable argument by newInstance, and onCreate reads it back and
 * refuses to continue without it. fetchList makes one asynchronous Retrofit request for the
 * current page and passes the posts or an error to the base class. Both pull-to-refresh and
 * load-more are enabled, so the base class's paging fields decide which page is requested.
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

public class CreamNewForumFragment extends BaseFourmListFragment {


    ForumSectionEntity mForumSectionEntiy;

    /**
     * Callers should use this factory, because onCreate expects the "section" argument in the
     * bundle.
     */
    public static CreamNewForumFragment newInstance(ForumSectionEntity mForumSectionEntiy){
        CreamNewForumFragment f = new CreamNewForumFragment();
        Bundle args = new Bundle();
        args.putSerializable("section",mForumSectionEntiy);
        f.setArguments(args);
        return  f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was created without arguments, and the call
        // then fails before the explicit check.
        mForumSectionEntiy = (ForumSectionEntity)getArguments().getSerializable("section");
        if(mForumSectionEntiy==null){
            // Fails at creation, so fetchList never has to handle a missing section.
            throw new NullPointerException();
        }
    }

    @Override
    public void fetchList() {
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        // Only the section id, currentpage and pageSize vary between calls, and the paging values
        // come from the base class.
        Call<PostEntityResponse> postEntityResponseCall = service.fCreamPosts(1,mForumSectionEntiy.fSectionId,2,currentpage,1,pageSize);
        postEntityResponseCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()) {
                    // A null body raises an exception on the list access. It is caught and
                    // reported like a server error.
                    try {
                        PostEntityResponse postEntityResponse = response.body();
                        showSucess(postEntityResponse.list);
                    }catch (Exception e){
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                }else{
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
        // Enables both gestures, which lets the base class drive page changes through fetchList.
        forumListView.setPullLoadEnable(true);
        forumListView.setPullRefreshEnable(true);
    }
}
