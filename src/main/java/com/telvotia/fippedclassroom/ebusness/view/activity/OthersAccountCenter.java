/*
 * Shows another user's profile page. The avatar and nickname come from the FReplyDTO in the
 * starting intent, and that user's post list is fetched asynchronously through EbusinessService.
 * onCreate sets the layout and binds the views, then initData picks the person id and enqueues the
 * request, and initView fills the header and registers the row click listeners. The response body
 * kept in mBody is the only state shared between the network callback and onClick. A tap on the
 * card row opens ForumCardListActivity with that body, or shows a toast while it is still null or
 * its count is zero.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.DataResource;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.account.user.BaseActivity;
import com.telvotia.fippedclassroom.ebusness.model.EbusinessService;
import com.telvotia.fippedclassroom.ebusness.model.pojo.FReplyDTO;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntityResponse;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OthersAccountCenter extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the whole PostEntityResponse is handed to ForumCardListActivity.
     */
    public  static final  String CARD="forum_card_list";
    @Bind(R.id.user_image)
    ImageView mUserImage;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.iv_others_card)
    ImageView mIvOthersCard;
    @Bind(R.id.tv_others_card)
    TextView mTvOthersCard;
    @Bind(R.id.updateFlag)
    ImageView mUpdateFlag;
    @Bind(R.id.iv_u_arrow)
    ImageView mIvUArrow;
    @Bind(R.id.rl_others_card)
    RelativeLayout mRlOthersCard;
    @Bind(R.id.iv_others_collection)
    ImageView mIvOthersCollection;
    @Bind(R.id.tv_others_collection)
    TextView mTvOthersCollection;
    @Bind(R.id.rl_others_collection)
    RelativeLayout mRlOthersCollection;
    private FReplyDTO mFReplyDTO;
    private int mCount;
    private List<PostEntity> mListBeanList;

    /**
     * Null until a successful response arrives; onClick treats null as still loading.
     */
    private PostEntityResponse mBody;
    /**
     * Id of the user whose posts are requested, resolved once in initData.
     */
    private String mPersonId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_other_account_center);
        // Must run before initView, which writes to the bound view fields.
        ButterKnife.bind(this);
        // initData only enqueues the request, so initView runs before any response arrives.
        initData();
        initView();

    }


    private void initData() {
        // initView reads imageSrc and replyNickName from this object unconditionally, so the
        // intent has to carry reply_detail even when a person id is supplied separately.
        mFReplyDTO = (FReplyDTO) getIntent().getSerializableExtra("reply_detail");
        // An explicit person_id_for_postuser wins. TextUtils.isEmpty treats both a missing extra
        // and "" as absent, and falls back to the reply's personId.
        if (TextUtils.isEmpty(getIntent().getStringExtra("person_id_for_postuser")))

        {
            mPersonId = mFReplyDTO.personId;
        } else {
            mPersonId = getIntent().getStringExtra("person_id_for_postuser");
        }
        EbusinessService service = DataResource.createService(EbusinessService.class);
        // The literal arguments are passed to the service as they stand.
        Call<PostEntityResponse> callBackCall = service.getAppPostList(mPersonId, 2, 1, 1, 100);
        callBackCall.enqueue(new Callback<PostEntityResponse>() {
            @Override
            public void onResponse(Call<PostEntityResponse> call, Response<PostEntityResponse> response) {
                // A non-successful HTTP response leaves mBody null, so later taps keep showing the
                // loading toast.
                if (response.isSuccessful()) {
                     mBody= response.body();


                }
            }

            @Override
            public void onFailure(Call<PostEntityResponse> call, Throwable t) {
                // Only a toast is shown on failure; mBody stays null and nothing retries.
                Toast.makeText(OthersAccountCenter.this, "数据获取失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "个人中心");
        ImageLoader.getInstance().displayImage(mFReplyDTO.imageSrc,
                mUserImage,
                FLApplication.imageOptions);
        mTvUsername.setText(mFReplyDTO.replyNickName);
        mRlOthersCollection.setOnClickListener(this);
        mRlOthersCard.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Only the card row has a case here.
        switch (v.getId()) {
            case R.id.rl_others_card:
                Bundle pBundle=new Bundle();
                if(mBody!=null) {
                    // count 0 means the user has no posts to list, so no activity is opened.
                    if(mBody.count==0){
                        Toast.makeText(this, "抱歉,该用户没有发表过主题帖", Toast.LENGTH_SHORT).show();

                    }else{
                        // The full response object is passed, not just its list, so the next
                        // screen gets the count as well.
                        pBundle.putSerializable(CARD,mBody);
                        openActivity(ForumCardListActivity.class,pBundle);
                    }

                }else Toast.makeText(this, "请稍等,数据正在加载", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
