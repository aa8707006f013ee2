package com.telvotia.fippedclassroom.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fragment.UserFragment;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.UpdateContactUtils;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the core tests share: the "me" tab, typing into and tapping what a screen shows, pictures from the gallery or camera. */
public abstract class CoreTestSupport extends AppTestSupport {
    protected static final int OK = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

    /** A fresh process: the app's singletons that keep the first context they were given start empty again. */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{AccountCore.class, UpdateContactUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Constant.myCookies.clear();
        com.easemob.chat.EMChatManager.getInstance().logout();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Signs in and opens the "me" tab of the home screen. */
    protected static UserFragment meTab(String user) {
        MainActivity home = signIn(user, "123456", MainActivity.class);
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (UserFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the shown view with this text (a button, a row, an action sheet entry). */
    protected static void tap(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen shows the text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on top once one shows (progress dialogs aside), after checking its message. */
    protected static Dialog dialog(String message) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog d = ShadowDialog.getLatestDialog();
        if (message != null) {
            assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        }
        return d;
    }

    /** Taps a button (OK, NO) of the dialog on top showing the message. */
    protected static void answer(String message, int button) {
        Dialog d = dialog(message);
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture of one colour, as a photo on the phone. */
    public static File picture(int rgb) throws Exception {
        BufferedImage img = new BufferedImage(96, 128, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        File f = new File(app().getExternalFilesDir(null), "photo_" + System.nanoTime() + ".png");
        f.getParentFile().mkdirs();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The picker or camera intent the screen started for a result. */
    private static Intent started(String action) {
        Intent[] found = new Intent[1];
        waitFor(action, () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The user picks the picture in the gallery the screen opened. */
    public static void pickFromGallery(Activity screen, File photo) {
        Intent pick = started(Intent.ACTION_GET_CONTENT);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera the screen opened takes the picture (written where the screen asked) and returns. */
    protected static void takePhoto(Activity screen, int rgb) throws Exception {
        Intent capture = started(MediaStore.ACTION_IMAGE_CAPTURE);
        File out = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture(rgb).renameTo(out);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The crop screen the picture opened: the user confirms and the result goes back to the screen. */
    protected static void crop(Activity screen) {
        CropImageActivity crop = next(CropImageActivity.class);
        crop.findViewById(R.id.tv_action).performClick();
        waitFor("the crop to finish", crop::isFinishing);
        shadowOf(screen).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants what the phone asks the user for pictures. */
    protected static void allowCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The code of the captcha picture the app was last shown (what the user reads off it). */
    protected static String captcha() {
        JSONObject c = server.store.find("captchas", "token", Constant.myCookies.get("verifycode"));
        return c.getString("code");
    }

    /** The last SMS code the server sent to the phone. */
    protected static String sms(String mobile) {
        String code = null;
        for (Object o : server.store.list("smsCodes")) {
            if (mobile.equals(((JSONObject) o).getString("mobile"))) {
                code = ((JSONObject) o).getString("code");
            }
        }
        return code;
    }
}
