/*
 * Drives face ID end to end under Robolectric. A teacher opens the face setting screen from the
 * "me" tab, picks and crops a gallery picture, and the test waits for the success state before
 * checking the print the server store keeps for that user. On the login screen a photo of an
 * unenrolled face raises the not-found dialog and a failure state. A photo of the student's face
 * then reaches MainActivity, with the shared preferences logged in as "student".
 */
package com.telvotia.fippedclassroom.activity;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Face ID: set it up from the "me" tab, and log in with it. */
public class FaceTest extends CoreTestSupport {

    /**
     * These values are handed to picture() and takePhoto() to make the image. At login
     * STUDENT_FACE is recognised as the student, while OTHER_FACE matches no stored face.
     */
    private static final int STUDENT_FACE = 0xC89678, OTHER_FACE = 0x3050A0;

    @Test
    public void aTeacherSetsUpFaceIdFromTheMeTab() throws Exception {
        UserFragment me = meTab("teacher");
        me.getView().findViewById(R.id.rl_face).performClick();
        FaceSeetingActivity face = next(FaceSeetingActivity.class);
        face.findViewById(R.id.tv_setfaceid).performClick();
        tap(face, "从相册中选");
        pickFromGallery(face, picture(OTHER_FACE));
        crop(face);
        // The upload is asynchronous, so the state text is polled before the toast and the button
        // label are read.
        waitFor("the face to be set", () -> "面容ID设置成功".equals(text(face, R.id.tv_state)));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("完成", text(face, R.id.tv_setfaceid));
        JSONObject stored = server.store.find("faces", "userId", "u1001");
        // The third entry of the stored print must lie within 12 of 0xA0, the lowest byte of
        // OTHER_FACE. This ties the print to the picked picture without requiring exact equality.
        assertTrue(stored.toString(), Math.abs(stored.getJSONArray("print").getIntValue(2) - 0xA0) < 12);
        // Once the face is set, the same button reads "完成" and closes the screen.
        face.findViewById(R.id.tv_setfaceid).performClick();
        assertTrue(face.isFinishing());
    }

    @Test
    public void aKnownFaceLogsInAndAnUnknownOneIsRefused() throws Exception {
        allowCamera();
        launch();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.tv_loginface).performClick();
        FaceLoginActivity face = next(FaceLoginActivity.class);
        face.findViewById(R.id.tv_takephoto).performClick();
        takePhoto(face, OTHER_FACE);
        crop(face);
        dialog("暂未查询到此面容ID:\n①:请确保拍摄人脸清晰\n②:通过账号密码登录前往设置面容ID");
        assertEquals("面容ID识别失败,请重试", text(face, R.id.tv_state));
        face.findViewById(R.id.tv_takephoto).performClick();
        takePhoto(face, STUDENT_FACE);
        crop(face);
        next(MainActivity.class);
        DBSharedPreferences prefs = new DBSharedPreferences(app());
        assertTrue(prefs.isLogin());
        assertEquals("student", prefs.getString("userName"));
    }
}
