/*
 * Loads one page of forum posts for a list fragment whose paging state and list view come from
 * BaseFourmListFragment. The argument "is_hot_or_new" picks the request: 0 calls
 * fPostsByCondition, and any other value calls getAppPostList, both with currentpage and pageSize.
 * A parsed body has its list handed to showSucess. An HTTP error, a network failure or an
 * exception while reading the body all end in showError.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntityResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumHotFragment extends BaseFourmListFragment {
    public static final String FORUM = "fourm_entity";


    @Override
    public void fetchList() {
        // Bundle.getInt returns 0 when the key is missing, so an absent flag selects the
        // fPostsByCondition branch; getArguments() itself must not be null.
        int is_hot_to = getArguments().getInt("is_hot_or_new");
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<PostEntityResponse> fPostsByCondition = null;
        if (is_hot_to == 0) {
            fPostsByCondition = service.fPostsByCondition(2, currentpage, pageSize, -1, -1, 0, "");
        } else {
            fPostsByCondition = service.getAppPostList(2, currentpage, 0, pageSize);
        }

        fPostsByCondition.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                if (response.isSuccessful()) {
                    try {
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
                showError(R.string.error_data);
            }
        });
    }


    @Override
    public void setListViewFreshAbale() {
        forumListView.setPullLoadEnable(true);
        forumListView.setPullRefreshEnable(false);
    }


}
