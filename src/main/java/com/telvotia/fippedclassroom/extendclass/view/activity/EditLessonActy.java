/*
 * Screen for editing one lesson: it takes classId, indexId and weekIndex from the launching
 * intent, lets the user rename the lesson and pick a week from 1 to 24 in a drop-down, and on
 * confirm posts all four values to ExtendClassAPI.EXTEND_TEACHER_EDTLESSON. The drop-down listener
 * keeps weekId current, and a successful post returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.adapter.DropMenuAdapter;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;

import java.util.ArrayList;
import java.util.List;

public class EditLessonActy extends AbActivity {
    /**
     * Kept so the HTTP callback can resolve the wait string against this activity.
     */
    private Context context;
    private String classId;
    private String indexId;
    private String weekId;

    @Bind(R.id.drop_menu)
    DropCleanDownMenu dropMenu;

    @Bind(R.id.et_lessonName)
    EditText etLessonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.addlesson);
        context = this;
        WindowsUtil.initDisplayDefaultTitle(this, "编辑课时");
        WindowsUtil.setDefeultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lessonName = etLessonName.getText().toString();
                // An empty lesson name shows a toast and sends nothing.
                if (TextUtils.isEmpty(lessonName)) {
                    showToast("课程名不能为空");
                    return;
                } else {
                    // weekId is read when confirm is pressed, so the week last picked in the
                    // drop-down is the one sent.
                    updateLesson(classId, lessonName, indexId, weekId);
                }
            }
        });

        classId = getIntent().getStringExtra("classId");
        indexId = getIntent().getStringExtra("indexId");
        weekId = getIntent().getStringExtra("weekIndex");
        // Binding must come before the dropMenu calls below; the confirm listener only reads
        // etLessonName on click, so registering it earlier is fine.
        ButterKnife.bind(this);
        final DropMenuAdapter adatper = new DropMenuAdapter(this);
        adatper.reFreshItem(getWeeks());
        dropMenu.bindAdapter(adatper);
        dropMenu.setTv_menu_title("周次");
        // A missing week or "0" keeps the generic title; otherwise week N titles the menu and
        // selects position N-1, so "3" selects index 2, whose id is "3".
        if (!TextUtils.isEmpty(weekId) && !weekId.equals("0")) {
            dropMenu.setTv_menu_title("第" + weekId + "周");
            adatper.changeSelectPosition(Integer.parseInt(weekId) - 1);
        }
        dropMenu.setMenuSelectedListener(new DropCleanDownMenu.MenuSelectedListener() {
            @Override
            public void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title) {
                dropMenu.setTv_menu_title(adatper.getItem(position).name);
                // Stores the picked item's id, a string from "1" to "24", which updateLesson later
                // posts as weekIndex.
                weekId = adatper.getItem(position).id;
            }
        });


    }


    private void updateLesson(final String classId, final String lessonName, final String index, String weekIndex) {
        String url = ExtendClassAPI.EXTEND_TEACHER_EDTLESSON;
        AbRequestParams params = new AbRequestParams();
        // The stored session cookie is sent as a header only when one exists.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null)
            params.putHeader("Cookie", cookie);

        params.put("classId", classId);
        params.put("lessonName", lessonName);
        // The index parameter carries the indexId read from the intent.
        params.put("index", index);
        params.put("weekIndex", weekIndex);
        AbHttpUtil.getInstance(this).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(AbStrUtil.getString(context, R.string.wait));
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Any success status finishes with RESULT_OK without inspecting content.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                showToast("编辑失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Removes the dialog opened in onStart, whichever of success or failure ran.
                removeProgressDialog();
            }
        });

    }


    public List<MenuDTO> getWeeks() {
        List<MenuDTO> weeks = new ArrayList<>();
        MenuDTO menuDTO;
        // i runs from 1 to 24, giving 24 entries where position p holds id p+1, which matches the
        // N-1 selection in onCreate.
        for (int i = 1; i < 25; i++) {
            menuDTO = new MenuDTO();
            menuDTO.id = "" + i;
            menuDTO.name = "第" + i + "周";
            weeks.add(menuDTO);
        }

        return weeks;
    }

}
