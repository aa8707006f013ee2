/*
 * Shows one product: its picture, name, prices, score breakdown and latest comment, and lets the
 * user add it to the cart. onAttach casts the host context to ICartAddEvent, and refreshCart uses
 * it to ask the host to update its cart count. In onActivityCreated the goods id from the
 * arguments drives two requests. GoodsPresenter answers through showGoodsDetail, which fills the
 * product views and keeps the kind list. CommentPresenter answers through an inner callback that
 * fills the comment block. addCart relies on the kind adapter and kind list those steps set up,
 * then sends the chosen kind and amount through CartsPresenter.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.ECartsEntity;
import com.telvotia.fippedclassroom.ebusness.model.ECommentReponse;
import com.telvotia.fippedclassroom.ebusness.model.EGoodCommentDTO;
import com.telvotia.fippedclassroom.ebusness.model.EGoodsDTO;
import com.telvotia.fippedclassroom.ebusness.model.KindDTO;
import com.telvotia.fippedclassroom.ebusness.model.NameValuePairDTO;
import com.telvotia.fippedclassroom.ebusness.presenter.CartsPresenter;
import com.telvotia.fippedclassroom.ebusness.presenter.CommentPresenter;
import com.telvotia.fippedclassroom.ebusness.presenter.GoodsPresenter;
import com.telvotia.fippedclassroom.ebusness.view.CartAddView;
import com.telvotia.fippedclassroom.ebusness.view.GoodsCommentVIew;
import com.telvotia.fippedclassroom.ebusness.view.GoodsDetailView;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessCartAct;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessComment;
import com.telvotia.fippedclassroom.ebusness.view.adapter.GoodsCommentsScoreAdapter;
import com.telvotia.fippedclassroom.ebusness.view.adapter.KindAdatper;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsDetailFragmet extends Fragment implements GoodsDetailView {

    /**
     * Set in onActivityCreated. The progress, error, navigation and dialog methods below check it
     * for null and do nothing before it is set.
     */
    private AbActivity abActivity;
    @Bind(R.id.suggestImage)
    ImageView suggestImage;
    @Bind(R.id.tv_goodsName)
    TextView tvGoodsName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_yunfeiPrice)
    TextView tvYunfeiPrice;
    @Bind(R.id.listview_score)
    NoScrollListView listviewScore;
    private GoodsPresenter goodsPresenter;
    public static final String GOODSID = "goodsid";
    private static final String TAG = "GoodsDetailFragmet";
    /**
     * Stays null until showGoodsDetail stores the kinds of the loaded goods; addCart feeds it to
     * the kind dialog.
     */
    private List<KindDTO> kindDTOList;
    private KindAdatper kindAdatper;
    GoodsCommentsScoreAdapter goodsCommentsScoreAdapter;
    @Bind(R.id.tv_voucherprice)
    TextView tvVoucherprice;
    /**
     * The included comment block. Its child views are found by hand in onCreateView rather than
     * bound, and it stays hidden until a response with at least one comment arrives.
     */
    public View subView;
    @Bind(R.id.tv_exprencePrice)
    TextView tvExprencePrice;
    /**
     * Read from the arguments in onActivityCreated and reused for the comment request, the comment
     * screen and the cart request.
     */
    private String goodsId = "";
    /**
     * Total comment count from the comment response. It stays 0 until that response arrives and is
     * passed on to the comment screen.
     */
    private int count = 0;
    @Bind(R.id.voucherTag)
    LinearLayout voucherTag;
    @Bind(R.id.exprenceTag)
    LinearLayout exprenceTag;
    @Bind(R.id.tv_resourepriceTag)
    LinearLayout ResourepriceTitle;

    private RatingBar raingbar;

    /**
     * These views, with raingbar, are assigned by hand and are not cleared by ButterKnife.unbind
     * in onDestroyView.
     */
    private ImageView userAvatar;
    private TextView tvUserName;
    private TextView tvDate;
    private TextView tvContent;
    @Bind(R.id.tv_resoureprice)
    TextView tvResoureprice;
    /**
     * The host from onAttach. It is told to refresh its cart count after the comment load and
     * after a successful add with type 0.
     */
    private ICartAddEvent mICartAddEvent;
    /**
     * Amount shown in the add dialog. It lasts across dialogs, so reopening starts from the last
     * plus/minus value, and only those two buttons change it.
     */
    private int countCart = 1;

    /**
     * The id goes into the arguments Bundle under GOODSID, which onActivityCreated reads back; a
     * fragment created without this method has no arguments to read there.
     */
    public static GoodsDetailFragmet getInstance(String goodsid){
        GoodsDetailFragmet goodsDetailFragmet = new GoodsDetailFragmet();
        Bundle parBundle = new Bundle();
        parBundle.putString(GOODSID,goodsid);
        goodsDetailFragmet.setArguments(parBundle);
        return goodsDetailFragmet;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement ICartAddEvent.
        mICartAddEvent = (ICartAddEvent) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gooddetail, null);
        // The comment block's views are found before ButterKnife.bind, which covers only the @Bind
        // fields.
        subView = rootView.findViewById(R.id.layout_comment);
        userAvatar = (ImageView) subView.findViewById(R.id.userAvatar);
        tvUserName = (TextView) subView.findViewById(R.id.tv_userName);
        tvDate = (TextView) subView.findViewById(R.id.tv_date);
        tvContent = (TextView) subView.findViewById(R.id.tv_content);
        raingbar = (RatingBar) subView.findViewById(R.id.raingbar);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        abActivity = (AbActivity) getActivity();
        // Hidden up front so an empty comment block is not shown while the comment request is
        // pending.
        subView.setVisibility(View.GONE);
        goodsId = getArguments().getString(GOODSID);
        goodsPresenter = new GoodsPresenter(getActivity());
        // The presenter reports back through showGoodsDetail and the progress and error methods of
        // this fragment.
        goodsPresenter.getGoodsDetail(goodsId,this);
        // Created before any response arrives, so addCart finds a non-null adapter once the
        // activity exists.
        kindAdatper = new KindAdatper(abActivity);
        CommentPresenter commentPresenter = new CommentPresenter();
        // Asks for the goods' comments. The callback keeps the total count and shows only the
        // first entry of the returned list.
        commentPresenter.getGoodsComments(goodsId, 1, 1, new GoodsCommentVIew() {
            @Override
            public void showGoodsComment(ECommentReponse eCommentReponses) {
                // count is taken even when the list is empty, so the comment screen still receives
                // the total.
                if (eCommentReponses != null) {
                    count = eCommentReponses.count;
                }
                // For example, a response with count 12 and one entry fills and shows the block,
                // while a null or empty list hides it.
                if (eCommentReponses != null && eCommentReponses.list != null && eCommentReponses.list.size()>0){
                    EGoodCommentDTO mEGoodCommentDTO = eCommentReponses.list.get(0);
                    tvContent.setText(""+mEGoodCommentDTO.content);
                    ImageLoader.getInstance().displayImage(mEGoodCommentDTO.userAvatar,userAvatar, FLApplication.imageOptions);
                    tvDate.setText(mEGoodCommentDTO.date);
                    tvUserName.setText(mEGoodCommentDTO.userName);
                    raingbar.setStar(mEGoodCommentDTO.score);
                    subView.setVisibility(View.VISIBLE);
                }else {
                    subView.setVisibility(View.GONE);
                }

                // Runs for every response, including a null one, so the host refreshes its cart
                // count once comments have loaded.
                refreshCart();
            }

            // The comment request's progress and errors are ignored; only the detail request shows
            // a dialog or toast.
            @Override
            public void showProgress() {

            }

            @Override
            public void hiddenProgress() {

            }

            @Override
            public void showError(String error) {

            }

            @Override
            public Context getContext() {
                return getActivity();
            }
        });

    }

    @Override
    public void showGoodsDetail(EGoodsDTO mEGoodsDTO) {
        // Kept for the kind dialog in addCart.
        kindDTOList = mEGoodsDTO.kindDTOList;
        fillGoodsdetail(mEGoodsDTO);
        fillGoodsScore(mEGoodsDTO);
    }

    /**
     * Shows the discount price as the main price and the list price struck through. When the two
     * prices are equal, e.g. 99 and 99, the struck-through row is hidden, and nothing here shows
     * it again. The experience row is made visible only when experienceOff is non-zero.
     */
    private void fillGoodsdetail(EGoodsDTO mEGoodsDTO) {
        ImageLoader.getInstance().displayImage(mEGoodsDTO.suggestImage,suggestImage);
        tvGoodsName.setText(mEGoodsDTO.goodsName);
        tvPrice.setText("￥"+mEGoodsDTO.getDiscountPrice());
        if (mEGoodsDTO.getDiscountPrice() ==mEGoodsDTO.getPrice() ){
            ResourepriceTitle.setVisibility(View.GONE);
        }
        String inner = "￥"+mEGoodsDTO.getPrice();
        SpannableString spanString = new SpannableString(inner);
        StrikethroughSpan span = new StrikethroughSpan();
        // The span covers the whole string, currency sign included, e.g. all four characters of
        // "￥120".
        spanString.setSpan(span, 0, inner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResoureprice.setText(spanString);
        if (mEGoodsDTO.experienceOff!=0){
            exprenceTag.setVisibility(View.VISIBLE);
            tvExprencePrice.setText("￥"+mEGoodsDTO.getexperienceOff());
        }
    }

    /**
     * Adds up every summary value and hands the total to the adapter before the rows are loaded,
     * e.g. values 6, 3 and 1 give 10. commentSummary must be non-null for the loop to run.
     */
    private void fillGoodsScore(EGoodsDTO mEGoodsDTO) {
        List<NameValuePairDTO> commentSummary = mEGoodsDTO.commentSummary;
        int sum = 0;
        for (NameValuePairDTO n : commentSummary) {
            sum = sum + n.value;
        }
        goodsCommentsScoreAdapter = new GoodsCommentsScoreAdapter(getActivity());
        goodsCommentsScoreAdapter.setSum(sum);
        listviewScore.setAdapter(goodsCommentsScoreAdapter);
        goodsCommentsScoreAdapter.reFreshItem(commentSummary);

    }

    @Override
    public void showProgress() {
        if (abActivity != null){
            // Shows a fixed loading text.
            abActivity.showProgressDialog("加载中");
        }
    }

    @Override
    public void hiddenProgress() {
        if (abActivity != null){
            abActivity.removeProgressDialog();
        }
    }

    @Override
    public void showError(String error) {
        if (abActivity != null){
            // Ignores the error text and shows a fixed parse-failure message.
            abActivity.showCenterToast("网络数据解析失败");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every @Bind field, so no code that writes to those views may run after
        // this point.
        ButterKnife.unbind(this);
    }

    /**
     * Passes the goods id and the comment total; count is still 0 if this is tapped before the
     * comment response arrives.
     */
    @OnClick(R.id.bt_watchComments)
    public void gotoCommentActivity(){
        if (abActivity != null){
            Bundle pBundle = new Bundle();
            pBundle.putString(GOODSID,goodsId);
            pBundle.putInt("count",count);
            abActivity.openActivity(EBusinessComment.class,pBundle);
        }
    }


    /**
     * Kind ids read from the adapter when the dialog's confirm button is pressed; an empty string
     * means none was chosen.
     */
    private String currentKindid = "";
    /**
     * type decides what follows a successful add: 0 shows a toast and refreshes the host cart
     * count, and any other value opens the cart screen. Before onActivityCreated it does nothing,
     * because abActivity and kindAdatper are still null.
     */
    public void addCart(int type) {
        if (abActivity != null){
            View typeacarls = View.inflate(getActivity(), R.layout.goods_kindslayout, null);
            NoScrollListView lv_listView  = (NoScrollListView) typeacarls.findViewById(R.id.lv_listView);
            if (kindAdatper!=null){
                lv_listView.setAdapter(kindAdatper);
                // Refills the shared adapter with the current kind list each time the dialog
                // opens.
                kindAdatper.reFreshItem(kindDTOList);
                final Button bt_plus = (Button) typeacarls.findViewById(R.id.bt_plus);
                final Button bt_sub = (Button) typeacarls.findViewById(R.id.bt_sub);
                final EditText et_count = (EditText) typeacarls.findViewById(R.id.et_count);
                et_count.setText(""+countCart);
                // Adds a watcher that keeps typed amounts from going past MAX_MARK.
                EditUtll.setRegion(getActivity(),et_count);
                bt_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops at MAX_MARK (100); at 100 a tap only rewrites the text. Counting
                        // starts from countCart, not from a typed value.
                        if (countCart==EditUtll.MAX_MARK){
                        }else {
                            countCart++;
                        }
                        et_count.setText(""+countCart);
                    }
                });

                bt_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops at MIN_MARK (0), so the minus button can reach 0, which the
                        // confirm step then rejects.
                        if (countCart==EditUtll.MIN_MARK){
                        }else {
                            countCart--;
                        }
                        et_count.setText(""+countCart);
                    }
                });

                abActivity.showDialog("选择型号", typeacarls, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentKindid = kindAdatper.getSelectedIds();
                        final CartsPresenter presenter = new CartsPresenter();
                        if (TextUtils.isEmpty(currentKindid)){
                            abActivity.showCenterToast("请选择型号");
                        }else {
                            // The amount sent is read from the text field, not from countCart, so
                            // a typed value is what gets used.
                            String s1 = et_count.getText().toString();
                            // an empty or non-numeric amount counts as zero
                            int finalCount = 0;
                            try {
                                finalCount = Integer.valueOf(s1);
                            } catch (NumberFormatException e) {
                            }
                            if (finalCount==0){
                                abActivity.showCenterToast("购买的数量不能为零");
                            }else {
                                // Sends the goods id, the chosen kind ids and the amount. The
                                // callback acts only when a non-empty list of cart entries comes
                                // back.
                                presenter.addGoodCarts(1, goodsId, currentKindid, finalCount, new CartAddView() {
                                    @Override
                                    public void showSussess(List<ECartsEntity> eCartsEntities) {
                                        if (eCartsEntities!=null&&eCartsEntities.size()>0){
                                            if (type ==0){
                                                abActivity.showCenterToast("添加成功~ 可在购物车查看");
                                                refreshCart();
                                            }else {
                                                if (abActivity!= null){
                                                    abActivity.openActivity(EBusinessCartAct.class);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public Context getContext() {
                                        return getActivity();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing when no host listener was set.
     */
    private void refreshCart(){
        if (mICartAddEvent!= null){
            mICartAddEvent.onFreshCartCount();
        }
    }

    /**
     * Keeps the amount field within MIN_MARK and MAX_MARK using a text watcher; the same bounds
     * limit the plus and minus buttons in addCart.
     */
    public static class EditUtll {

        private static int MIN_MARK = 0;
        private static int MAX_MARK = 100;

        private static void setRegion(final Context context, final EditText et) {
            et.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        if (!editable.equals("")) {
                            if (MIN_MARK != -1
                                    && MAX_MARK != -1) {

                                // Text that does not parse counts as 0 and is left as it is. A
                                // value above MAX_MARK is replaced by MAX_MARK after a toast, e.g.
                                // typing 150 leaves 100. That setText runs this watcher again, but
                                // 100 passes the check, so the loop ends.
                                int markVal = 0;
                                try {
                                    markVal = Integer.parseInt(editable.toString());
                                } catch (NumberFormatException e) {
                                }
                                if (markVal > MAX_MARK) {
                                    Toast.makeText(context, " 不能超过" + 100, Toast.LENGTH_SHORT).show();
                                    et.setText(String.valueOf(MAX_MARK));
                                }
                            }
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only edits starting at index 2 or later are checked here, e.g. when a third
                    // digit is typed. The parsed number is then clamped into MIN_MARK..MAX_MARK.
                    if (start > 1) {
                        if (MIN_MARK != -1
                                && MAX_MARK != -1) {

                            int num = 0;
                            try {
                                num = Integer.parseInt(s.toString());
                            } catch (NumberFormatException e) {
                            }

                            if (num > MAX_MARK) {
                                String string = String.valueOf(MAX_MARK);
                                et.setText(string);
                            } else if (num < MIN_MARK) {
                                et.setText(String.valueOf(MIN_MARK));
                            }
                        }
                    }


                }
            });
        }

    }

    /**
     * Implemented by the host context. onFreshCartCount is how this fragment asks the host to
     * update its cart count.
     */
    public interface  ICartAddEvent{
        void onFreshCartCount();
    }
}
