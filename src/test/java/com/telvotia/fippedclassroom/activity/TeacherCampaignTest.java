package com.telvotia.fippedclassroom.activity;

import android.content.Intent;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusniessDetailAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The teacher campaign. Its dialog shows only between 2016-08-31 and 2016-09-10: both
 * its starters (MainActivity, EventsDetailActivity) go through that date check, so the dialog is opened by intent after
 * signing in, as the host would.
 */
public class TeacherCampaignTest extends CoreTestSupport {

    @Test
    public void aTeacherWithoutAPhoneBindsOneAndGetsTheVoucher() {
        signIn("newteacher", "123456", MainActivity.class);
        ActyAlertDialog acty = start(new Intent(app(), ActyAlertDialog.class));
        acty.findViewById(R.id.iv_acty_view).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        assertTrue(ShadowToast.showedToast("手机号码未绑定"));
        type(bind, R.id.et_phoneNumber, "13912340000");
        bind.findViewById(R.id.tv_send_agian).performClick();
        waitFor("the code sent", () -> ShadowToast.showedToast("验证码已发送，请注意查收"));
        type(bind, R.id.et_phoneverify, sms("13912340000"));
        bind.findViewById(R.id.bt_bind).performClick();
        EBusniessDetailAct goods = next(EBusniessDetailAct.class);
        assertTrue(ShadowToast.showedToast("您已经获得优惠劵~"));
        assertEquals("13912340000", server.store.find("users", "userName", "newteacher").getString("mobile"));
        assertEquals(1000, server.store.find("mallVouchers", "userId", "u1010").getIntValue("denomination"));
        waitFor("the campaign's goods", () -> shows(goods, "教师节钢笔礼盒"));
    }
}
