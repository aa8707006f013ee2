/*
 * Runs the order confirmation screen. It loads the chosen cart items through TempOrderPresenter,
 * shows a shipping address and keeps the payable total in finalOrderInfo. The presenter is built
 * with this activity and answers through TempOrderView callbacks such as showTempOrderList,
 * showAdresses and showexpressAmount; each one updates state and then redraws the totals. Every
 * address, voucher or experience change rebuilds totalOrderPrice from totalPricepay minus both
 * deductions; CARRIAGE is added only for display and for the amount sent. Paying goes createOrder,
 * then pay with the new id, then the Alipay client, whose success calls notifySuccess.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.AdressEntity;
import com.telvotia.fippedclassroom.ebusness.model.ECartReponse;
import com.telvotia.fippedclassroom.ebusness.model.ECartsEntity;
import com.telvotia.fippedclassroom.ebusness.model.ExpencesInfo;
import com.telvotia.fippedclassroom.ebusness.model.ExpressAmount;
import com.telvotia.fippedclassroom.ebusness.model.FinalOrder;
import com.telvotia.fippedclassroom.ebusness.model.GoodsAdress;
import com.telvotia.fippedclassroom.ebusness.model.Voucher;
import com.telvotia.fippedclassroom.ebusness.model.pay.AliPayClient;
import com.telvotia.fippedclassroom.ebusness.model.pay.AlipayPayParams;
import com.telvotia.fippedclassroom.ebusness.model.pay.PayCallback;
import com.telvotia.fippedclassroom.ebusness.model.pay.PayResourceProxy;
import com.telvotia.fippedclassroom.ebusness.presenter.TempOrderPresenter;
import com.telvotia.fippedclassroom.ebusness.view.TempOrderView;
import com.telvotia.fippedclassroom.ebusness.view.adapter.TempOrdersAdapter;
import com.telvotia.fippedclassroom.utils.ColorUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.SwitchButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 确认订单页面 展示确认的订单的详情
 */
public class EBusinessMakeSureOrder extends AbActivity implements TempOrderView {
    private static final String TAG = "EBusinessMakeSureOrder";
    /**
     * Extra keys under which the address screens return an AdressEntity; onActivityResult reads
     * them back.
     */
    public static final String ADDRESS_CHOOSE_TEMP="address_data";//地址选择
    public static final String ADDRESS_CREATED_TEMP="address_created_data";//新建地址
    /**
     * Request codes that onActivityResult tells apart. Each must differ from the others, including
     * REQUEST_SELECT_CONUPON.
     */
    public static final int REQUEST_CHOOSE_CODE=234;//地址选择界面
    public static final int REQUEST_CREATE_CODE=235;//新建地址界面
    private TempOrdersAdapter adapter;
    @Bind(R.id.ll_go_adress)   LinearLayout llGoAdress;
    @Bind(R.id.mListView)      NoScrollListView mListView; //自定义的listview 不包含滚动
    @Bind(R.id.progressLayout) ProgressLayout progressLayout;//用于显示页面状态的layout
    @Bind(R.id.total_price)    TextView totalPrice;//合计总价
    @Bind(R.id.tv_userName)    TextView tvUserName;//用户名
    @Bind(R.id.tv_phoneNum)    TextView tvPhoneNum;//电话号码
    @Bind(R.id.tv_adresscontent)TextView tvAdresscontent;//地址信息
    @Bind(R.id.iv_desc_exprence)  ImageView ivDescExprence;
    @Bind(R.id.toggleExpence)       SwitchButton toggleExpence;//经验的开关
    @Bind(R.id.iv_desc_conupon)      ImageView  ivDescConupon;
    @Bind(R.id.arrow_coupon)     ImageView  arrowCoupon;
    @Bind(R.id.tv_exprence)    TextView tvExprence;//经验的设置
    @Bind(R.id.tv_conupon)    TextView tvConupon;//卡券的设置
    @Bind(R.id.rl_vorchoers)   RelativeLayout  rl_vorchoers;//选择卡券按钮
    @Bind(R.id.tv_select_priceed)   TextView  tv_select_priceed;//抵用券的金额
    @Bind(R.id.tv_conupon_price)   TextView  tvConuponPrice;//抵用券的金额
    @Bind(R.id.tv_express_price)   TextView  tv_express_price;//运费
    @Bind(R.id.rl_title_conupon)   RelativeLayout  rlTitleConupon;//抵用券金额一栏
    @Bind(R.id.lines)   View  lines;//抵用券金额一栏的分隔线
    private View firstadress;
    private TempOrderPresenter tempOrderPresenter;
    /**
     * Carriage shown and charged. It starts at 6, is replaced by the server value in
     * showexpressAmount, and getExpress sets it to 0 once the base price reaches 99.
     */
    public double CARRIAGE=6;//运费
    /**
     * Position of the voucher last returned by ConponableActy, or -1 when none is chosen. It is
     * passed back to that screen each time it opens.
     */
    private int selected_postion=-1;
    //拿到首个发货的地址信息use it calculate express amountprice
    final ExpressAmount expressAmount=new ExpressAmount();
    /**
     * Holds the voucher id and the voucher, experience and total prices. The two deductions are
     * stored undivided and divided by 100.0 wherever they are taken from totalPricepay.
     */
    final FinalOrder finalOrderInfo=new FinalOrder();//最终提交的订单
    public AdressEntity currentEntity = new AdressEntity();//选择的地址
    public String orderId;
    /**
     * Base price parsed from the cart reply. It stays 0 until showTempOrderList runs, and every
     * recomputation of totalOrderPrice starts from it.
     */
    double totalPricepay;
    public String tradeNo;
    public int EXPRENCE;
    public static final int REQUEST_SELECT_CONUPON = 959;//请求用来选择优惠券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acitivity_temporders);
        // Binding must come before any use of the @Bind fields, such as mListView a few lines
        // below.
        ButterKnife.bind(this);
        tempOrderPresenter=TempOrderPresenter.newInstance(this);
        // firstadress is not a @Bind field, so it is looked up by hand. The listener set below
        // needs it to be non-null.
        firstadress=findViewById(R.id.firstadress);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.title_temporder);
        adapter=new TempOrdersAdapter(this);
        mListView.setAdapter(adapter);
        //获取临时订单的ids
        String selectedids =getIntent().getStringExtra("selectedids");
        tempOrderPresenter.setSelectedId(selectedids);
        tempOrderPresenter.getAllTempOrderList();
        //设置地址选择的监听
        firstadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back under ADDRESS_CHOOSE_TEMP with
                // REQUEST_CHOOSE_CODE.
                Intent chooseIntent=new Intent(EBusinessMakeSureOrder.this,EBusinessAdressChoose.class);
                EBusinessMakeSureOrder.this.startActivityForResult(chooseIntent,REQUEST_CHOOSE_CODE);
            }
        });
        //设置优惠券选择监听
        rl_vorchoers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EBusinessMakeSureOrder.this,ConponableActy.class);
                // Sends the previous choice, or -1 when nothing has been chosen.
                intent.putExtra("selected_postion",selected_postion);
                startActivityForResult(intent,REQUEST_SELECT_CONUPON);
            }
        });
    }

    @OnClick(R.id.iv_desc_exprence)
    public void goToExpenceInfo(View view){
        Bundle bundle=new Bundle();
        // IntroInfoActy gets type 0 here and 1 from goToconupon. That value is the only difference
        // between the two handlers.
        bundle.putInt("type",0);
        openActivity(IntroInfoActy.class,bundle);
    }
    @OnClick(R.id.iv_desc_conupon)
    public void goToconupon(View view){
        Bundle bundle=new Bundle();
        bundle.putInt("type",1);
        openActivity(IntroInfoActy.class,bundle);
    }
    /**
     * 更新选择的收货地址信息
     * @param adressEntity
     */
    private void updateAddressinfo(AdressEntity adressEntity){
        // Shows the address card and hides the add-address prompt. This also happens when the
        // address comes from onActivityResult.
        firstadress.setVisibility(View.VISIBLE);
        llGoAdress.setVisibility(View.GONE);
        // This must be stored before getExpress below, which reads currentEntity.province.
        currentEntity=adressEntity;
        // Each of the three fields falls back to placeholder text when its value is null or empty.
        if (TextUtils.isEmpty(adressEntity.userName)){
            tvUserName.setText("用户名:"+"无");
        }else {
            tvUserName.setText(adressEntity.userName);
        }
        if (TextUtils.isEmpty(adressEntity.address)){
            tvAdresscontent.setText("收货地址:"+"无");
        }else {
            // Passes the resource text, the joined region and street text, and colorPrimary to
            // ColorUtils, then shows the styled result.
            SpannableStringBuilder stringBuilder=ColorUtils.getSpannableStringBuilder(getContext().getResources().getString(R.string.goods_default_address),adressEntity.getFullAdress()+adressEntity.getaddress(),getContext().getResources().getColor(R.color.colorPrimary));
            tvAdresscontent.setText(stringBuilder);
        }
        if (TextUtils.isEmpty(adressEntity.telephone)){
            tvPhoneNum.setText("手机号码:"+"无");
        }else {
            tvPhoneNum.setText(adressEntity.telephone);
        }
        // A new address can change the carriage, so it is recalculated on every address update.
        getExpress(expressAmount);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showAdresses(List<AdressEntity> adresses) {
        // A null or empty list shows the add-address prompt but still requests carriage, using
        // whatever currentEntity holds.
        if (adresses!=null&&adresses.size()>0) {
            firstadress.setVisibility(View.VISIBLE);
            llGoAdress.setVisibility(View.GONE);
            updateAddressinfo(getDefaultAdress(adresses));
        }else{
            firstadress.setVisibility(View.GONE);
            llGoAdress.setVisibility(View.VISIBLE);
            getExpress(expressAmount);//还需要加请求运费 不能免费
        }
    }

    /**
     * Returns the first entity whose isDefault equals the string "1", otherwise the first entity.
     * An empty list makes get(0) throw IndexOutOfBoundsException, so callers check the size first,
     * as showAdresses does.
     */
    public AdressEntity getDefaultAdress(List<AdressEntity> adresses){
        for (AdressEntity entity : adresses) {
            if ("1".equals(entity.isDefault)){
                return entity;
            }
        }
        return adresses.get(0);
    }

    @Override
    public void showOrderCreateProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenrderCreateProgress() {
        removeProgressDialog();
    }

    /**
     * The parameter hides the field of the same name; both callers pass the field.
     */
    public void getExpress(ExpressAmount expressAmount){
        // Concatenating with "" turns province into text, whatever its type.
        expressAmount.address=""+currentEntity.province;
        String json= JSON.toJSONString(expressAmount);
        //计算运费
        if (totalPricepay<99) {
            tempOrderPresenter.getExpressAmount(json);
        }else {
            // showSuccess runs before CARRIAGE is zeroed. The price labels are redrawn only
            // afterwards, in setTextViewTotalPrice.
            showSuccess();
            CARRIAGE=0;
        }
        setTextViewTotalPrice();
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showExperenceSeccuess(final ExpencesInfo expencesInfo) {
        // The label divides the adapter's figure by 100.0; for example, 350 shows as ￥3.5.
        tvExprence.setText(String.format(getContext().getResources().getString(R.string.exprence_order),expencesInfo.getExp(),"￥"+adapter.getActuExpence(expencesInfo)/100.0));
        // Each call replaces the previous listener, so toggling uses the latest expencesInfo.
        toggleExpence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    finalOrderInfo.userdExpec=true;
                    // The adapter receives finalOrderInfo, and the recalculation below reads
                    // exprencePrice from it.
                    adapter.computerActuExpence(expencesInfo,finalOrderInfo);
                }else{
                    finalOrderInfo.userdExpec=false;
                    finalOrderInfo.exprencePrice=0;
                }
                // Example: totalPricepay 80.0, exprencePrice 300 and voucherPrice 500 give 80 −
                // 3.0 − 5.0 = 72.0.
                finalOrderInfo.totalOrderPrice=totalPricepay-finalOrderInfo.exprencePrice/100.0-finalOrderInfo.voucherPrice/100.0;
                //重新更新触发更新合计总价的通知
                setTextViewTotalPrice();

            }
        });

    }

    @Override
    public void showAddSelectedSussess(String result) {

    }

    @Override
    public void createOrderSussess(String morderId) {
        // Kept in a field so the order id stays available after the pay request is sent.
        orderId = morderId;
        tempOrderPresenter.pay(orderId);
    }

    @Override
    public void notifyServerUpdateOrder(String result) {
        openActivity(EbusinessSuccess.class);
        finish();

    }

    /**
     * Copies each cart entry's id and its count as text into the carriage request. An empty list
     * gives an empty goodsList.
     */
    public void updateAddressGoods(List<ECartsEntity> list){
        List<GoodsAdress> goodsList=new ArrayList<GoodsAdress>();
        for (ECartsEntity en : list) {
            GoodsAdress goodsAdress=new GoodsAdress();
            goodsAdress.count=""+en.count;
            goodsAdress.goodsId=en.id;
            goodsList.add(goodsAdress);
        }
        expressAmount.goodsList=goodsList;
    }

    @Override
    public void showTempOrderList(ECartReponse result) {
        // Fills the list, the goods for the carriage request and the base price. totalOrderPrice
        // then restarts at the base price, without the deductions.
        adapter.reFreshItem(result.list);
        updateAddressGoods(result.list);
        // priceStr must parse as a double; a malformed value throws NumberFormatException.
        totalPricepay= Double.parseDouble(result.priceStr);
        finalOrderInfo.totalOrderPrice=totalPricepay;
        setTextViewTotalPrice();
    }

    @Override
    public void showexpressAmount(String result) {
        // The same parsing rule applies; the parsed value fully replaces the default or zeroed
        // carriage.
        CARRIAGE=Double.parseDouble(result);
        setTextViewTotalPrice();
    }

    @Override
    public void showAddressError(String msg) {
        showCenterToast("收货地址加载失败");
    }

    @Override
    public void showExperenceError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showNotifyServerUpdateOrderError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showCreateOrderError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showAddSelectedError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showTempOrderListError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showExpressAmountError(String msg) {
        if (progressLayout != null) {
            // Retry reloads the temporary order list, not the carriage.
            progressLayout.showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempOrderPresenter.getAllTempOrderList();
                }
            });
        }
    }

    @Override
    public void showOrderInfoSeccuess(String msg) {
        // msg goes whole into AlipayPayParams. A cancel closes the screen, while waiting only
        // shows a toast and leaves it open.
        AliPayClient mAliPayClient = new AliPayClient(getContext());
        mAliPayClient.setParm(new AlipayPayParams(msg));
        PayResourceProxy.newInstance(mAliPayClient).pay(new PayCallback() {
            @Override
            public void onCancle(String resultInfo, String resultStatus) {
                showToast(R.string.paycancle);
                finish();
            }

            @Override
            public void onWaitting(String state, String error) {
                showToast(R.string.paywaiting);
            }

            @Override
            public void onSuccess(String resultInfo, String resultStatus) {
                // Success does not close the screen here; notifyServerUpdateOrder does that.
                tempOrderPresenter.notifySuccess();
            }
        });

    }

    @Override
    public void showOrderInfoProgress() {
        showProgressDialog("请稍候");
    }

    @Override
    public void hiddenOrderInfoprogress() {
        removeProgressDialog();
    }

    @Override
    public void showErrorOrderInfo(String error) {
        showToast(error);
    }

    @Override
    public void showSuccess() {
        // An empty adapter shows the empty state instead of the content.
        if (adapter.getCount()==0){
            if (progressLayout != null) {
                progressLayout.showEmpty("您还没有订单");
            }
        }else {
            if (progressLayout != null) {
                progressLayout.showContent();
            }
        }
    }

    @Override
    public void showError(String msg) {

    }

    @OnClick(R.id.ll_go_adress)
    public void createAddress(View v){
        Intent createIntent=new Intent(this,EBusinessAdressCreate.class);
        startActivityForResult(createIntent,REQUEST_CREATE_CODE);
    }
    /**
     * Example: totalOrderPrice 72.0 and CARRIAGE 6.0 show ￥78.0, with the float cast keeping the
     * printed digits short. The voucher row and its divider appear only when voucherPrice is
     * non-zero; for example, 500 shows ￥-5.0.
     */
    public void setTextViewTotalPrice(){
        totalPrice.setText("￥"+(float)(finalOrderInfo.totalOrderPrice+CARRIAGE));//加上运费
        if (finalOrderInfo.voucherPrice !=0){
            tvConuponPrice.setText("￥-"+finalOrderInfo.voucherPrice /100.0);
            rlTitleConupon.setVisibility(View.VISIBLE);
            lines.setVisibility(View.VISIBLE);
        }else {
            rlTitleConupon.setVisibility(View.GONE);
            lines.setVisibility(View.GONE);
        }
        tv_express_price.setText("+"+CARRIAGE);
    }
    /**
     * 去付钱
     * @param v
     */
    @OnClick(R.id.tv_payMoneyTotal)
    public void clickPayMoney(View v) {
        // A null entity and an entity without an id both block ordering, so an address must first
        // come from the server or from an address screen.
        if (currentEntity == null) {
            showCenterToast("请填写收货地址");
        } else if (TextUtils.isEmpty(currentEntity.id)) {
            showCenterToast("请填写收货地址");
        } else {
            //组织数据种
            int expencePrice=finalOrderInfo.userdExpec?finalOrderInfo.exprencePrice:0;
            // The amount sent includes CARRIAGE, matching the total shown on screen.
            tempOrderPresenter.createOrder(currentEntity.id, expencePrice/10, finalOrderInfo.voucherId, "",
                    finalOrderInfo.totalOrderPrice+CARRIAGE);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode first, so a canceled address screen changes nothing.
        switch (resultCode ){
            case RESULT_OK:{
                switch (requestCode){
                    case REQUEST_CHOOSE_CODE:{
                        AdressEntity entity=(AdressEntity)data.getSerializableExtra(ADDRESS_CHOOSE_TEMP);
                        updateAddressinfo(entity);
                    }
                    break;
                    case REQUEST_CREATE_CODE:{
                        AdressEntity entity_CREATEED= (AdressEntity) data.getSerializableExtra(ADDRESS_CREATED_TEMP);
                        updateAddressinfo(entity_CREATEED);
                    }
                    break;
                    case REQUEST_SELECT_CONUPON:
                        Voucher voucher=(Voucher) data.getSerializableExtra("voucher");
                        // The position is kept for the next launch of ConponableActy.
                        selected_postion=data.getIntExtra("selected_postion",-1);
                        tv_select_priceed.setText("已选择  "+"￥"+voucher.getDenomination()/100.0+"元 抵用劵");
                        finalOrderInfo.voucherId=voucher.id;
                        // The adapter writes voucherPrice into finalOrderInfo, and the next line
                        // reads it. exprencePrice keeps whatever the switch last set.
                        adapter.computerActuVoucher(voucher.getDenomination(),finalOrderInfo);
                        finalOrderInfo.totalOrderPrice=totalPricepay-finalOrderInfo.exprencePrice/100.0-finalOrderInfo.voucherPrice/100.0;
                        setTextViewTotalPrice();
                        break;

                    default:
                        break;
                }
            }
            break;
            case RESULT_CANCELED:{
                switch (requestCode){
                    case REQUEST_SELECT_CONUPON:
                        // Canceling the voucher screen clears any chosen voucher and its
                        // deduction, recomputes the total and resets the position to -1.
                        tv_select_priceed.setText("");
                        finalOrderInfo.voucherId="";
                        finalOrderInfo.voucherPrice=0;
                        finalOrderInfo.totalOrderPrice=totalPricepay-finalOrderInfo.exprencePrice/100.0-finalOrderInfo.voucherPrice/100.0;
                        setTextViewTotalPrice();
                        selected_postion=-1;
                        break;
                    default:
                        break;
                }

            }
            break;

        }

    }
}
