/*
 * Activity shown as a dialog that offers a voucher. Tapping the image makes ActyPresenter post the
 * claim, and the close icon finishes. The presenter reports back through the IActyView methods: a
 * progress dialog, an error toast, a jump to the phone-binding screen, or a success that opens the
 * detail page for ActyPresenter.goodsid. Destroying the activity always clears JionTime's
 * first-show flag, whether it ends by closing or by success.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusniessDetailAct;

public class ActyAlertDialog extends AbActivity implements IActyView {
    private static final String TAG = "ActyAlertDialog";
    @Bind(R.id.iv_acty_view)
    ImageView ivActyView;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    ActyPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_alertdialog);
        ButterKnife.bind(this);
        // Touching outside does not dismiss; only the close icon or a successful claim ends the
        // dialog.
        setFinishOnTouchOutside(false);
        presenter = new ActyPresenter(this);
        ivActyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.fetch();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy path, so the first-show flag is cleared even when no voucher was
        // claimed.
        JionTime jionTime= new JionTime();
        jionTime.clearFisrtShow();
    }

    @Override
    public void showProgress() {
        this.showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenProgress() {
        this.removeProgressDialog();
    }

    @Override
    public void navgatorToBindNumber() {
        this.openActivity(BindPhoneActivity.class);
    }

    @Override
    public void showSucessData() {
        this.showCenterToast("您已经获得优惠劵~");
        Bundle bundle = new Bundle();
        bundle.putString("goodsid", ActyPresenter.goodsid);
        this.openActivity(EBusniessDetailAct.class, bundle);
        // Finishing after opening the detail page keeps Back from returning to this dialog.
        finish();
    }

    @Override
    public void showError(String error) {
        this.showToast(error);
    }

    @Override
    public Context getContext() {
        // ActyPresenter uses this context to read stored cookies and to send its request.
        return this;
    }
}
