/*
 * Shows the forum's sections in a pull list view and opens the section list screen for the tapped
 * entry. onCreateView records the host activity and binds the list, and onActivityCreated sets up
 * the adapter and click handler and then calls getfSection. That call makes an asynchronous
 * Retrofit request for all sections and passes the result to showSucess. showError has an empty
 * body, so a failed request leaves the list as it was.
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
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.ForumSectionEntity;
import com.telvotia.fippedclassroom.ebusness.view.adapter.ForumDirlistAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForumDirFragment extends Fragment {

    private static final String TAG = "PosthotFragment";

    AbActivity mContext;
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    AbPullListView goods_ListView;

    private ForumDirlistAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast runs at view creation, so a host that is not an AbActivity fails here with a
        // ClassCastException.
        mContext = (AbActivity)getActivity();
        View view = inflater.inflate(R.layout.fragment_newdirlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is attached before getfSection starts, because showSucess writes to it as
        // soon as data arrives.
        adapter = new ForumDirlistAdapter(getActivity());
        goods_ListView.setAdapter(adapter);
        goods_ListView.setPullRefreshEnable(false);
        goods_ListView.setPullLoadEnable(false);
        goods_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions are one ahead of adapter indices. Position 0 is clamped to 1, so a
                // click there opens the first section.
                if (position == 0) position = 1;
                ForumSectionEntity item = adapter.getItem(position - 1);
                // Guards against a click arriving while the fragment is detached. In that case
                // nothing is opened.
                if (getActivity() != null) {
                    AbActivity acty = (AbActivity) getActivity();
                    Bundle pBunldle = new Bundle();
                    // The section is passed under the "section" key, the same key
                    // CreamNewForumFragment.newInstance uses for its argument.
                    pBunldle.putSerializable("section",item);
                    acty.openActivity(ForumListAciy.class,pBunldle);
                }

            }
        });
        // The request is made on every onActivityCreated, so recreating the view triggers a new
        // fetch.
        getfSection();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }


    public void hiddenLoadding() {

    }


    public void showSucess(List<ForumSectionEntity> list) {
        // No view-state check is made here, so a response that arrives after onDestroyView still
        // updates the adapter.
        adapter.reFreshItem(list);
    }

    public void showError(int res) {

    }




    public void getfSection() {
        EbusinessService service = DataResource.createServiceWithEndPoint(EbusinessService.class);
        Call<List<ForumSectionEntity>> listCall = service.fSection();
        listCall.enqueue(new Callback<List<ForumSectionEntity>>() {
            @Override
            public void onResponse(Call<List<ForumSectionEntity>> call, Response<List<ForumSectionEntity>> response) {
                if (response.isSuccessful()) {
                    try {
                        // Unlike the other fragments, the body is handed to the adapter without
                        // being unwrapped first, so a null body is not caught by this try block.
                        List<ForumSectionEntity> list = response.body();
                        showSucess(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.error_data);
                    }
                } else {
                    showError(R.string.error_data);
                }
            }

            @Override
            public void onFailure(Call<List<ForumSectionEntity>> call, Throwable t) {
                showError(R.string.error_data);
            }
        });
    }
}
