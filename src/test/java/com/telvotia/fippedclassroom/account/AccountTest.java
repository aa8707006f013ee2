/*
 * Walks registration and password recovery screen by screen, reading the captcha and SMS codes
 * from the server's store just as a user reads them off the picture or the phone. waitCaptcha must
 * run before captcha(), because the code is looked up by the token the app keeps under
 * "verifycode" in Constant.myCookies, which CoreTestSupport clears before each test. Each outcome
 * is checked on both sides: toasts and dialogs in the app, user records in the server's store.
 */
package com.telvotia.fippedclassroom.account;


import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.CoreTestSupport;
import com.telvotia.fippedclassroom.activity.LoginActivity;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Signing up and getting a forgotten password back, from the login screen. */
public class AccountTest extends CoreTestSupport {

    private static LoginActivity loginScreen() {
        launch();
        return next(LoginActivity.class);
    }

    private static void waitCaptcha() {
        // The token only appears once the captcha reply has been handled; before that, captcha()
        // would look up a missing token.
        waitFor("the captcha", () -> com.telvotia.fippedclassroom.Constant.myCookies.containsKey("verifycode"));
    }

    @Test
    public void aNewUserRegistersWithAnSmsCodeAndSignsIntoTheMall() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.mTvRegister).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        waitCaptcha();
        type(register, R.id.et_registerUsername, "xiaoli");
        type(register, R.id.et_registerPhonenumber, "13912345678");
        // A five-character password is refused by the app itself: the toast is asserted right
        // after the click, with no wait.
        type(register, R.id.et_registerpwd, "12345");
        type(register, R.id.et_vImageCode, captcha());
        register.findViewById(R.id.bt_end_next).performClick();
        assertEquals("密码格式不合法", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_registerpwd, "xl2026");
        register.findViewById(R.id.bt_end_next).performClick();
        RegisterNext sms = next(RegisterNext.class);
        assertEquals("验证码已发送至 13912345678", text(sms, R.id.tv_phone_title));
        // Types a code guaranteed to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(sms, R.id.et_phone_vCode, "000000".equals(sms("13912345678")) ? "111111" : "000000");
        sms.findViewById(R.id.bt_end_register).performClick();
        // showedToast searches every toast shown, not only the latest one.
        waitFor("the wrong code refused", () -> ShadowToast.showedToast("短信验证码错误"));
        // sms returns the last code the store holds for that number, so the code that was actually
        // sent succeeds.
        type(sms, R.id.et_phone_vCode, sms("13912345678"));
        sms.findViewById(R.id.bt_end_register).performClick();
        // answer waits for a dialog that is not a progress dialog, checks its message and taps OK,
        // which leads back to the login screen.
        answer("注册成功，请登录", OK);
        JSONObject user = server.store.find("users", "userName", "xiaoli");
        assertEquals("13912345678", user.getString("mobile"));
        LoginActivity again = next(LoginActivity.class);
        type(again, R.id.username, "xiaoli");
        type(again, R.id.password, "xl2026");
        again.findViewById(R.id.fl_login).performClick();
        // A freshly registered account signs into the mall, not the school home.
        next(EBusinessMainActivity.class);
    }

    @Test
    public void aTeacherNamesAColleagueAndResetsThePasswordByPhone() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.mTvfindPwd).performClick();
        FindPwdActy find = next(FindPwdActy.class);
        waitCaptcha();
        type(find, R.id.et_findUsername, "xiaozhang");
        type(find, R.id.et_vCode, captcha());
        find.findViewById(R.id.bt_username_next).performClick();
        // xiaozhang is refused outright; the captcha field stays filled for the retry with
        // banzhuren.
        waitFor("the headmaster refused", () -> ShadowToast.showedToast("高权限用户，无法手动修改密码"));
        type(find, R.id.et_findUsername, "banzhuren");
        find.findViewById(R.id.bt_username_next).performClick();
        // The colleague field only shows after the server accepts the name.
        waitFor("the colleague field", () -> find.findViewById(R.id.ll_worker).isShown());
        type(find, R.id.et_worker, "陈小明");
        find.findViewById(R.id.bt_end_next).performClick();
        // A student's name fails the colleague check; a teacher's name passes.
        waitFor("a student's name refused", () -> ShadowToast.showedToast("姓名验证失败"));
        type(find, R.id.et_worker, "王老师");
        find.findViewById(R.id.bt_end_next).performClick();
        FindPwdNextAcy reset = next(FindPwdNextAcy.class);
        // The reset screen loads a captcha of its own, so the token changes and the code has to be
        // read again.
        waitCaptcha();
        type(reset, R.id.et_phoneNumber, "13800001002");
        type(reset, R.id.et_vImageCode, captcha());
        reset.findViewById(R.id.tv_send_agian).performClick();
        waitFor("the code sent", () -> ShadowToast.showedToast("验证码已发送，请注意查收"));
        type(reset, R.id.et_phoneverify, sms("13800001002"));
        type(reset, R.id.et_complete_pwd, "li8888");
        reset.findViewById(R.id.bt_complete).performClick();
        answer("密码重置成功，请重新登录", OK);
        // The new password is stored as typed in the user's "pwd" field.
        assertEquals("li8888", server.store.find("users", "userName", "banzhuren").getString("pwd"));
        LoginActivity again = next(LoginActivity.class);
        type(again, R.id.username, "banzhuren");
        type(again, R.id.password, "li8888");
        again.findViewById(R.id.fl_login).performClick();
        next(MainActivity.class);
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServer() throws Exception {
        meTab("teacher").getView().findViewById(R.id.btn_logout).performClick();
        settle("the logout");
        // The server's private sessions map is read by reflection; after logout, no session may
        // still map to "u1001".
        java.lang.reflect.Field sessions = server.getClass().getDeclaredField("sessions");
        sessions.setAccessible(true);
        assertFalse(((java.util.Map<?, ?>) sessions.get(server)).containsValue("u1001"));
    }
}
