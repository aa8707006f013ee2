package com.telvotia.fippedclassroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the README's start command (not a test of the suite): boots the app from its launcher
 * intent under Robolectric against the stand-in server, prints the screen it reaches and its visible texts,
 * and writes a PNG of it. With -Dapp.user=NAME (password -Dapp.password, default 123456) it signs in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestSupport {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("app.user", "");
        Activity screen = user.isEmpty() ? next(com.telvotia.fippedclassroom.activity.LoginActivity.class, launch())
                : signIn(user, System.getProperty("app.password", "123456"), MainActivity.class);
        for (int i = 0; i < 50; i++) {
            waitFor("the screen", () -> true);
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("app.png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }

    private static <T extends Activity> T next(Class<T> expected, Activity first) {
        return expected.isInstance(first) ? expected.cast(first) : next(expected);
    }

    private static void print(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
