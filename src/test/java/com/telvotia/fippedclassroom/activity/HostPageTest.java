package com.telvotia.fippedclassroom.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.AppTestSupport;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fragment.HomePageIndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The legacy home: nothing in the app opens HostPageActivity nor shows HomePageIndexFragment, so the host does. */
public class HostPageTest extends AppTestSupport {

    @Test
    public void theLegacyHomeShowsTheExperienceValueAndTheBanner() {
        signIn("student", "123456", MainActivity.class);
        HostPageActivity host = start(new Intent(app(), HostPageActivity.class));
        TextView experience = (TextView) host.findViewById(R.id.tv_experence);
        // 陈小明 has 60: past the first stage, whose picture the server names
        waitFor("the experience value", () -> experience.getText().toString().equals("经验值：60"));
        assertEquals("reverse/pet/stage2.png", host.petImageUrl);
        // no screen of the app holds the index fragment: a bare activity hosts it
        FragmentActivity index = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        index.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomePageIndexFragment.getInstance()).commitNow();
        settle("the banner");
        ViewPager banner = (ViewPager) ((ViewGroup) index.findViewById(R.id.head_show_viewpager)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        String pics = "";
        for (String id : new String[]{"he2", "he1"}) {
            pics += server.store.find("hotEvents", "id", id).getString("phonePicFile") + ",";
        }
        assertEquals(pics, new DBSharedPreferences(app()).getString("imageBanner"));
    }
}
