/*
 * Drives the home page: a school header, a grid of entries that each open another screen, an
 * auto-scrolling banner, badges on three entries, and background requests for user, pet and class
 * data plus push registration. onCreateView inflates the layout, onViewCreated binds the views and
 * builds the badges, and onActivityCreated requests the banner, fills the header and shows two
 * entries for roles other than student or parent, so the views must exist before that step. Each
 * HTTP request sends the saved cookie as a header. Banner and pet results are cached in shared
 * preferences. onStart fires three requests, onResume restarts the banner and refreshes the letter
 * badge, and onPause stops the banner.
 */
package com.telvotia.fippedclassroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.LetterListActivity;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.docflow.view.activity.DocFlowActivity;
import com.telvotia.fippedclassroom.fri.activity.PlayActivity;
import com.telvotia.fippedclassroom.homework.view.activity.HomeWorkStudy;
import com.telvotia.fippedclassroom.hotevents.model.EventDetailEntity;
import com.telvotia.fippedclassroom.hotevents.model.EventsImagePojo;
import com.telvotia.fippedclassroom.hotevents.view.activity.EventsActivity;
import com.telvotia.fippedclassroom.model.ClassResponse;
import com.telvotia.fippedclassroom.model.CommonClassEntity;
import com.telvotia.fippedclassroom.model.PetInfo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.notice.view.activity.NotifyActivity;
import com.telvotia.fippedclassroom.questionnaire.view.activity.QuestionnaireActivity;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryAdminActivity;
import com.telvotia.fippedclassroom.salary.view.activity.SalaryTeacherActivity;
import com.telvotia.fippedclassroom.schoolsafety.view.activity.SchoolsafetyActivity;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoMainReActivity;
import com.telvotia.fippedclassroom.view.AutoScrollViewPager;
import com.telvotia.fippedclassroom.view.BadgeViewTest;
import com.telvotia.fippedclassroom.vote.view.activity.VoteListActivity;
import com.telvotia.fippedclassroom.weibo.weibohome.activity.WeiboHomeActivity;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.WeiboSchoolActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * index首页
 *
 */
public class HomePageIndexFragment extends Fragment {
    private static final String TAG = "HomePageIndexFragment";
    /**
     * This field is null until the first banner response or failure arrives and is replaced on
     * every showShuff call, which is why onResume and onPause check it first.
     */
    private AutoScrollViewPager autoViewPager;
    /**
     * Holds the indicator dots of the current banner. showShuff rebuilds the list and hands it to
     * the pager.
     */
    private ArrayList<View> dots;
    /**
     * Holds only the last dot created by showShuff's loop.
     */
    private ImageView imageView;
    private ViewGroup mDosLin;
    /**
     * Holds the banner pager. showShuff empties it before adding a new pager, so only the newest
     * banner is shown.
     */
    private LinearLayout mViewPager;
    /**
     * Set from getActivity() in onCreateView and used later for preferences, badges and push
     * setup.
     */
    private Context mContext;
    /**
     * Only the letter badge shows a number. It receives its count in getUnreadMsgCountAndRefresh.
     */
    private BadgeViewTest badgeViewLetter;
    private BadgeViewTest badgeViewweiboSchool;
    private BadgeViewTest badgeViewweiboHome;

    /**
     * Bound fields stay public because the generated binder assigns them directly.
     */
    @Bind(R.id.tv_letter)
    public TextView tv_letter;//老师信箱
    @Bind(R.id.tv_weiboschool)
    public TextView tv_weiboschool;//班级微博
    @Bind(R.id.tv_weibohome)
    public TextView tv_weibohome;//家园微博
    @Bind(R.id.tv_salary)
    public TextView tv_salary;//薪酬
    @Bind(R.id.tv_docflow)
    public TextView tv_docflow;//公文
    @Bind(R.id.iv_schoolLogo)
    public ImageView iv_schoolLogo;//校徽
    @Bind(R.id.tv_schoolName)
    public TextView tv_schoolName;//校名
    /**
     * Set from the pet response and also saved under the key "petImageUrl" in FLApplication.dbsp.
     */
    public String petImageUrl;
    /**
     * Returns a new instance on each call, with no arguments bundle.
     */
    public static Fragment getInstance() {
        Fragment fragment = new HomePageIndexFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Captured here because it is needed in onViewCreated and onActivityCreated, which both
        // run after this method.
        mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These two containers are looked up by hand rather than bound. getView() here is the view
        // just returned by onCreateView.
        mDosLin = (ViewGroup) getView().findViewById(R.id.docs_lin);
        mViewPager = (LinearLayout) getView().findViewById(R.id.head_show_viewpager);
        // Binding must run before initBadgeView, because the badges attach to tv_weiboschool,
        // tv_weibohome and tv_letter, which stay null until bound.
        ButterKnife.bind(this,view);
        initBadgeView();
    }

    /**
     * 图标右上角数字
     */
    private void initBadgeView() {

        // The two weibo badges get number display off and empty text. Nothing in this class gives
        // them a count later.
        badgeViewweiboSchool = new BadgeViewTest(mContext);
        badgeViewweiboSchool.setIsNeedNum(false);
        badgeViewweiboSchool.setBadgeMargin(5);
        badgeViewweiboSchool.setText("");
        badgeViewweiboSchool.setTargetView(tv_weiboschool);

        badgeViewweiboHome  = new BadgeViewTest(mContext);
        badgeViewweiboHome .setIsNeedNum(false);
        badgeViewweiboHome .setBadgeMargin(5);
        badgeViewweiboHome .setText("");
        badgeViewweiboHome .setTargetView(tv_weibohome);

        // Built in onViewCreated, so it exists before onResume first asks it to show a count.
        badgeViewLetter = new BadgeViewTest(mContext);
        badgeViewLetter.setIsNeedNum(true);
        badgeViewLetter.setBadgeMargin(5);
        badgeViewLetter.setTargetView(tv_letter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner request is asynchronous, so the banner appears only when its response or
        // failure callback runs.
        fillShuff();
        initHeadSchoolInfo();
        // Roles that are neither student nor parent get the docflow and salary entries made
        // visible. Nothing here hides them, so for other roles their state comes from the layout.
        if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
            tv_docflow.setVisibility(View.VISIBLE);
            tv_salary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置学校校徽和名称
     */
    private void initHeadSchoolInfo() {
        // The logo path is relative and is appended to Constant.SERVER_ADDRESS. A null or empty
        // logo or name leaves the layout's default in place.
        if(!TextUtils.isEmpty(UserInfoDetail.getOwnUserSchoolLogo())){
            ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + UserInfoDetail.getOwnUserSchoolLogo(), iv_schoolLogo, FLApplication.imageOptions);
        }
        if(!TextUtils.isEmpty(UserInfoDetail.getOwnUserSchoolName())){
           tv_schoolName.setText(UserInfoDetail.getOwnUserSchoolName());
        }
    }

    /**
     * 薪酬
     */
    @OnClick(R.id.tv_salary)
    public void salary() {
        // A headmaster or manager opens the admin salary screen, and any other role opens the
        // teacher salary screen.
        if (UserRole.isHeadmaster(UserInfoDetail.getOwnRole())||UserRole.isManager(UserInfoDetail.getOwnRole())) {
            startIntent(SalaryAdminActivity.class);
        }else {
            startIntent(SalaryTeacherActivity.class);
        }
    }


    /**
     * 班级微博
     */
    @OnClick(R.id.tv_weiboschool)
    public void weiboSchoolOnClick() {
        startIntent(WeiboSchoolActivity.class);
    }

    /**
     * 家园微博
     */
    @OnClick(R.id.tv_weibohome)
    public void weibohomeOnClick() {
        startIntent(WeiboHomeActivity.class);
    }

    @OnClick(R.id.tv_friend)
    public void friendSchoolOnClick() {
        startIntent(PlayActivity.class);
    }

    /**
     * 通知公告
     */
    @OnClick(R.id.tv_notify)
    public void notifyOnClick() {
        startIntent(NotifyActivity.class);
    }

    /**
     * 作业
     */
    @OnClick(R.id.tv_home_work)
    public void home_workOnClick() {
        startIntent(HomeWorkStudy.class);
    }

    /**
     * 翻转课堂
     */
    @OnClick(R.id.tv_video)
    public void videoOnClick() {
        startIntent(VideoMainReActivity.class);
    }

    /**
     * 调查问卷
     */
    @OnClick(R.id.tv_question_page)
    public void question_pageOnClick() {
        startIntent(QuestionnaireActivity.class);
    }

    /**
     * 投票
     */
    @OnClick(R.id.tv_vote)
    public void voteOnClick() {
        startIntent(VoteListActivity.class);
    }


    /**
     * 老师私信
     */
    @OnClick(R.id.tv_letter)
    public void letterOnClick() {
        clearUnreadMsgCountAndRefresh();
        startIntent(LetterListActivity.class);
    }

    /**
     * 校安通
     */
    @OnClick(R.id.tv_schoolsafety)
    public void schoolsafetyOnClick() {
        startIntent(SchoolsafetyActivity.class);
    }

    /**
     * 公文
     */
    @OnClick(R.id.tv_docflow)
    public void docflowOnClick() {
        startIntent(DocFlowActivity.class);
    }

    /**
     * Must be called while the fragment is attached, because getActivity() is dereferenced to
     * start the screen.
     */
    public void startIntent(Class c) {
        Intent intent1 = new Intent(getActivity(), c);
        getActivity().startActivity(intent1);
    }

    public void fillShuff() {
        // Asks for the first four banner entries (skip 0, limit 4).
        String url = Constant.SERVER_ADDRESS + "/business/getBusinessActivityImage.do";
        AbRequestParams params = new AbRequestParams();
        params.put("skip", String.valueOf(0));
        params.put("limit", String.valueOf(4));
        // Declared final so the callbacks can both write and read the cached banner string.
        final DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        // Without a saved cookie the request goes out with no Cookie header.
        if(cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url,params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // Any exception from parsing or from building the banner is caught and
                    // printed, leaving the previous banner, if any, on screen.
                    EventsImagePojo pojo = JSON.parseObject(content, EventsImagePojo.class);
                    if (pojo != null) {
                        // Builds a comma-joined list in which every path is followed by a comma,
                        // for example "a.jpg,b.jpg,".
                        StringBuffer sb = new StringBuffer();
                        ArrayList<String>  imageList = new ArrayList<>();
                        ArrayList<EventDetailEntity> mList = pojo.list;
                        if (mList != null && mList.size() > 0) {
                            imageList.clear();
                            for (EventDetailEntity entity : mList) {
                                sb.append(entity.getPhonePicFile()+",");
                                imageList.add(entity.getPhonePicFile());
                            }
                            sb.substring(sb.length()-1);
                        }
                        //缓存住图片
                        dbSharedPreferences.putString("imageBanner", sb.toString());

                        // The cache was just overwritten with sb, which is empty when the server
                        // list is null or empty. In that case the default image is shown and the
                        // cached banner is lost too.
                        if(imageList.size() > 0) {
                            showShuff(imageList);
                        }else{
                            showShuff(null);
                        }
                    }else{
                        // A reply that parses to null falls back to the cached banner.
                        String imageBanner = dbSharedPreferences.getString("imageBanner");
                        if(imageBanner != null && imageBanner.length() > 0) {
                            // split drops trailing empty strings, so "a.jpg,b.jpg," becomes
                            // [a.jpg, b.jpg].
                            ArrayList<String> imageList = new ArrayList<String>(Arrays.asList(imageBanner.split(",")));
                            showShuff(imageList);
                        }else{
                            showShuff(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A network failure uses the same cache fallback, and shows the default image when
                // nothing is cached.
                String imageBanner = dbSharedPreferences.getString("imageBanner");
                if(imageBanner != null && imageBanner.length() > 0) {
                    ArrayList<String> imageList = new ArrayList<String>(Arrays.asList(imageBanner.split(",")));
                    showShuff(imageList);
                }else{
                    showShuff(null);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The parsed user is persisted. A reply that parses to null throws inside the try and is
        // only printed, and failures are ignored.
        String url = Constant.SERVER_ADDRESS + "/user/info.do";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        if(cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url,params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    UserInfoDetail userEntity = JSON.parseObject(content, UserInfoDetail.class);
                    userEntity.persistence();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * on resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // 开始滚动
        if (autoViewPager != null) {
            // Rolling resumes only if a banner has already been built.
            autoViewPager.startRoll();
        }
        // Runs on every resume, so the letter badge picks up messages read while another screen
        // was open.
        getUnreadMsgCountAndRefresh();
    }

    /**
     * 获取未读消息数，并刷新
     */
    public void getUnreadMsgCountAndRefresh() {
        try {
            // Uses the chat SDK's total unread count. If the call throws, the error is printed and
            // the badge keeps its old value.
            int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
            badgeViewLetter.setBadgeCount(unreadMsgCountTotal);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void clearUnreadMsgCountAndRefresh() {
    }


    /**
     * on start
     */
    @Override
    public void onStart() {
        // All three requests are asynchronous and independent, so their callbacks may arrive in
        // any order.
        super.onStart();
        updateExperienceValue();
        getUserInfo();
        setUpAliasAndTags();
    }

    /**
     * activity滚动广告
     */
    protected void showShuff(ArrayList<String> imageList) {
        List<String> pics = new ArrayList<String>();

        if(pics != null && pics.size() > 0) {
            pics.clear();
        }

        // A null or empty imageList leaves pics empty, which selects the bundled default image
        // below.
        if(imageList != null && imageList.size() > 0){
            for (int i = 0; i < imageList.size(); i++) {
                pics.add(imageList.get(i));
            }
        }
        
        // The single bundled drawable is used when there are no URLs.
        int[] resImageIds = { R.drawable.banner_1 };
        // The number of dots is the URL count, or 1 for the fallback. For example, 3 URLs give 3
        // dots, with the first one highlighted.
        int size;
        if (pics.size() > 0) {
            size = pics.size();
        } else {
            size = resImageIds.length;
        }

        // LayoutParams takes pixels, so each dot is 12×12 px with 5 px side margins.
        LinearLayout.LayoutParams docParams = new LinearLayout.LayoutParams(12, 12);
        docParams.setMargins(5, 0, 5, 0);
        dots = new ArrayList<View>();
        // Old dots are removed so that repeated calls do not stack indicators.
        mDosLin.removeAllViews();
        for (int i = 0; i < size; i++) {

            // If the fragment detached before the async callback arrived, getActivity() is null
            // and the method returns before building any dots or pager.
            if (getActivity() == null) {
                return;
            }
            imageView = new ImageView(getActivity());
            imageView.setLayoutParams(docParams);
            // The first dot uses bg_carousel_02 and the rest use bg_carousel, the same two
            // drawables passed to the pager.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.bg_carousel_02);
            } else {
                imageView.setBackgroundResource(R.drawable.bg_carousel);
            }
            dots.add(imageView);
            mDosLin.addView(imageView);
        }

        autoViewPager = new AutoScrollViewPager(getActivity(), dots,
                R.drawable.bg_carousel_02, R.drawable.bg_carousel,
                new AutoScrollViewPager.OnPagerClickCallback() {
					@Override
					public void onPagerClick(int position) {
						// Every page click opens the events screen, whatever the position.
						startActivity(new Intent(HomePageIndexFragment.this.getActivity(), EventsActivity.class));
					}
				});
        autoViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // setScroll receives true when there is exactly one URL or when using the fallback, and
        // false when there are two or more URLs.
        if (pics != null && pics.size() > 0) {
            autoViewPager.setUriList(pics);
            if (pics.size() == 1) {
                autoViewPager.setScroll(true);
            }else {
                autoViewPager.setScroll(false);
            }
        } else {
            autoViewPager.setScroll(true);
            autoViewPager.setResImageIds(resImageIds);
        }
        autoViewPager.startRoll();
        // The previous pager is removed from the container before the new one is added.
        mViewPager.removeAllViews();
        mViewPager.addView(autoViewPager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止滚动
        if (autoViewPager != null) {
            // Rolling stops while the fragment is paused, and onResume restarts it.
            autoViewPager.stopRoll();
        }
    }

    /*宠物信息*/
    public void updateExperienceValue(){
        // The URL ends in "?", but the parameters are posted in the request body.
        String url = Constant.SERVER_ADDRESS + "/pet/selectedStudentPet.do?";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        if(cookie!=null){
            params.putHeader("Cookie", cookie);
        }
        // studentId is always the user's own id, whatever their role.
        params.put("studentId",UserInfoDetail.getOwnUserId());
        AbHttpUtil.getInstance(getActivity()).post(url,params,new AbStringHttpResponseListener(){
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                String petinfos = null;
                try {
                    // The reply must be a JSON object whose "petInfo" field holds nested JSON. A
                    // missing key throws, which is caught and printed.
                    JSONObject jsonSecond = new JSONObject(content);
                    petinfos = jsonSecond.getString("petInfo");
                    PetInfo petInfo = JSON.parseObject(petinfos, PetInfo.class);
                    if(petInfo != null){
                        // The middle pet image is kept both in the field and in the app-wide
                        // preferences.
                        petImageUrl = petInfo.getMiddlepetimage();
                        FLApplication.dbsp.putString("petImageUrl", petImageUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取班级列表后，以用户id、学校id和身份设置JPush的别名和标签
     * 注: 推送消息给不同的用户
     */
    private void setUpAliasAndTags() {

        String url = Constant.SERVER_ADDRESS + "/myclass/allclass.do";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        dbSharedPreferences.getString("userName");
        if(cookie!=null){
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url,params,new AbStringHttpResponseListener(){
            @Override
            public void onSuccess(int statusCode, String content) {

                try{
                    ClassResponse mClassResponse = JSON.parseObject(content, ClassResponse.class);
                    // The shared class list is cleared before the reply is checked, so a reply
                    // that parses to null leaves it empty. Each class id also gets a fresh empty
                    // homework list, replacing any existing one.
                    Constant.classList.clear();
                    if (mClassResponse != null) {
                        List<CommonClassEntity> mList = mClassResponse.commonClass;
                        if (mList != null) {
                            for (CommonClassEntity entity : mList) {
                                Constant.classList.add(entity);
                                Constant.homeworkList.put(entity.id, new ArrayList<>());//每个课程对应homework状态
                            }
                        }
                    }
                    // Push registration runs only after a successful class reply, even one with no
                    // classes. A failed request or a parse exception skips it.
                    setUpJPush();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {
            }
        });

    }
    private void setUpJPush(){
        // The tags are the user id, the school id and each role, and the HashSet drops duplicates.
        // The user id doubles as the alias.
        Set<String> set = new HashSet<>();
        set.add(UserInfoDetail.getOwnUserId());
        set.add(UserInfoDetail.getOwnUserSchoolId());
        List<String> roles = UserRole.getRoles(UserInfoDetail.getOwnRole());
        for (String role:roles){
            set.add(role);
        }
        // The result code of the registration callback is ignored.
        JPushInterface.setAliasAndTags(mContext,UserInfoDetail.getOwnUserId(),set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                //设置完毕回调
            }
        });
    }

}
