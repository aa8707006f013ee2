/*
 * Runs an Alipay payment on a worker thread and reports the outcome on the main thread. setParm
 * must supply the order string before pay is called. pay stores the callback and starts a thread
 * that passes the string to PayTask and posts the raw result as a message. The handler wraps it in
 * PayResult and picks onSuccess, onWaitting or onCancle from its status.
 */
package com.telvotia.fippedclassroom.ebusness.model.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

public class AliPayClient implements PayResource {
    AlipayPayParams mAlipayPayParams;
    /**
     * Cast to Activity inside pay, so it must be an Activity or the worker thread throws
     * ClassCastException.
     */
    private Context context;

    public AliPayClient(Context context) {
        this.context = context;
    }

    public void setParm(AlipayPayParams mAlipayPayParams) {
        this.mAlipayPayParams = mAlipayPayParams;
    }

    /**
     * Overwritten on each pay call; the handler reads it when a result arrives, so a late result
     * from an earlier call goes to the newest callback.
     */
    private PayCallback callback;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Bound to the main looper, so the callbacks run on the UI thread whichever thread sent the
     * message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.d(TAG, "handleMessage: " + payResult);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    Log.d(TAG, "handleMessage: " + resultInfo + " resultStatus:" + payResult.getResultStatus());
                    // Only "9000" reaches onSuccess and only "8000" reaches onWaitting; any other
                    // status, null included, falls through to onCancle, because TextUtils.equals
                    // returns false when one side is null.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        callback.onSuccess(resultInfo, resultStatus);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
//                      支付结果确认中
                        callback.onWaitting(resultInfo, resultStatus);
                    } else {
                        callback.onCancle(resultInfo, resultStatus);
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void pay(PayCallback callback) {
        this.callback = callback;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                // mAlipayPayParams must have been set through setParm first, or this throws
                // NullPointerException on the worker thread.
                String payInfo = mAlipayPayParams.orderinfo;
                // The call runs on this worker thread, and its result string is carried to the
                // handler in msg.obj.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // Each pay call starts its own thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    private final static String TAG = "AliPayClient";


}
