/*
 * Tests the settings screen reached through the avatar on the "me" tab. Notification choices are
 * written through PreferenceUtils and read back when the sub-screen opens again. A password change
 * is refused on the spot for a wrong current password and refused by the server for a wrong
 * captcha. Otherwise the change is stored, which signs the user out and leads through the splash
 * screen to a login with the new password. A gallery avatar is uploaded and cached in the shared
 * preferences, and logging out finishes both settings and home.
 */
package com.telvotia.fippedclassroom.activity;

import android.widget.CheckBox;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fragment.UserFragment;
import com.telvotia.fippedclassroom.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's settings from the "me" tab's avatar. */
public class UserSettingTest extends CoreTestSupport {

    /**
     * Signs in as the given user through meTab, taps the avatar and returns the settings screen
     * that opens.
     */
    private static UserSettingActivity settings(String user) {
        UserFragment me = meTab(user);
        me.getView().findViewById(R.id.user_image).performClick();
        return next(UserSettingActivity.class);
    }

    @Test
    public void theSettingsShowTheUserAndKeepTheMessageNotificationChoices() {
        UserSettingActivity settings = settings("teacher");
        assertEquals("teacher", text(settings, R.id.tv_username));
        settings.findViewById(R.id.rl_user_msg_notify).performClick();
        UserMsgSettingActivity notify = next(UserMsgSettingActivity.class);
        CheckBox sound = (CheckBox) notify.findViewById(R.id.cb_msg_sound);
        assertTrue(sound.isChecked());
        sound.performClick();
        // Unchecking writes straight to the preference, before the screen closes.
        assertFalse(PreferenceUtils.getInstance(app()).getSettingMsgSound());
        notify.finish();
        settings.findViewById(R.id.rl_user_msg_notify).performClick();
        // A fresh screen reads the saved choice, so its box starts unchecked.
        assertFalse(((CheckBox) next(UserMsgSettingActivity.class).findViewById(R.id.cb_msg_sound)).isChecked());
    }

    @Test
    public void aTeacherChangesThePasswordAndSignsInWithTheNewOne() {
        UserSettingActivity settings = settings("teacher");
        settings.findViewById(R.id.rl_user_password).performClick();
        UserUpdatePwdAcitvity pwd = next(UserUpdatePwdAcitvity.class);
        assertEquals("teacher", text(pwd, R.id.tv_username));
        // The captcha is fetched when the screen opens; the test waits for its "verifycode" cookie
        // before typing anything.
        waitFor("the captcha", () -> Constant.myCookies.containsKey("verifycode"));
        type(pwd, R.id.et_current_pwd, "654321");
        type(pwd, R.id.et_new_pwd, "abc123");
        type(pwd, R.id.et_new_repwd, "abc123");
        pwd.findViewById(R.id.bt_updatepwd).performClick();
        // This is asserted without waiting, so a wrong current password is refused by the time the
        // click returns.
        assertEquals("当前密码不正确", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_current_pwd, "123456");
        // Picks a code that surely differs from the real one: "1111" if the captcha is "0000",
        // otherwise "0000".
        type(pwd, R.id.et_verifyCode, "0000".equals(captcha()) ? "1111" : "0000");
        pwd.findViewById(R.id.bt_updatepwd).performClick();
        answer("确认修改吗？", NO);
        waitFor("the wrong code refused", () -> ShadowToast.showedToast("验证码输入有误"));
        // The refused change leaves the stored password as it was.
        assertEquals("123456", server.store.find("users", "userName", "teacher").getString("pwd"));
        type(pwd, R.id.et_current_pwd, "123456");
        type(pwd, R.id.et_verifyCode, captcha());
        pwd.findViewById(R.id.bt_updatepwd).performClick();
        answer("确认修改吗？", NO);
        waitFor("the change", () -> ShadowToast.showedToast("修改成功"));
        assertEquals("abc123", server.store.find("users", "userName", "teacher").getString("pwd"));
        // A successful change signs the user out, and the app restarts at SplashActivity, which
        // moves on to LoginActivity.
        assertFalse(new DBSharedPreferences(app()).isLogin());
        next(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.username, "teacher");
        type(login, R.id.password, "abc123");
        login.findViewById(R.id.fl_login).performClick();
        next(MainActivity.class);
    }

    @Test
    public void aStudentChangesTheAvatarFromTheGallery() throws Exception {
        UserSettingActivity settings = settings("student");
        settings.findViewById(R.id.rl_user_avatar).performClick();
        tap(settings, "从相册中选");
        pickFromGallery(settings, picture(0x20A040));
        crop(settings);
        answer("真的要上传这个图片吗？", NO);
        waitFor("the new avatar", () -> ShadowToast.showedToast("修改成功"));
        String avatar = server.store.find("users", "userName", "student").getString("avatar");
        // The stored URL starts with the upload path and the user's id, u1006 for "student"; the
        // rest of the name is not fixed by the test.
        assertTrue(avatar, avatar.startsWith("http://www.classroom.example/upload/avatar/u1006_"));
        // The local copy under "minImageURL" must equal the server's value.
        assertEquals(avatar, new DBSharedPreferences(app()).getString("minImageURL"));
    }

    @Test
    public void loggingOutFromTheSettingsClosesHomeAndShowsTheLoginScreen() {
        UserFragment me = meTab("parent");
        me.getView().findViewById(R.id.user_image).performClick();
        UserSettingActivity settings = next(UserSettingActivity.class);
        settings.findViewById(R.id.btn_logout2).performClick();
        answer("确定要退出当前账号吗？", NO);
        assertEquals("账号已退出", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Logging out also finishes the activity hosting the "me" tab.
        assertTrue(me.getActivity().isFinishing());
        assertFalse(new DBSharedPreferences(app()).isLogin());
        // The stored cookie is cleared to an empty string.
        assertEquals("", new DBSharedPreferences(app()).getString("cookie"));
        next(LoginActivity.class);
    }
}
