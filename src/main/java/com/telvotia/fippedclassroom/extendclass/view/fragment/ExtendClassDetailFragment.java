/*
 * Teacher-side lesson list for one class, built on the base list fragment. The base fetches the
 * lessons from the lesson-times url with the class id, and this class parses them, draws each row
 * and handles taps. A long press asks for confirmation, then posts a delete for that lesson's
 * index. A successful delete reloads the whole list through getDate.
 */
package com.telvotia.fippedclassroom.extendclass.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.AddLessonTimeEntity;
import com.telvotia.fippedclassroom.extendclass.net.ExtendClassAPI;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendLessonDetailActivity;
import com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherLessonActivity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

import java.util.List;

/**
 * 老师端课程详情: 课时详情. One row per lesson (week and name); tapping one opens its per-student
 * evaluation, a long press deletes it.
 */
public class ExtendClassDetailFragment extends ExtendTeacherBaseListFragment<AddLessonTimeEntity> {

    public ExtendClassDetailFragment() {
        // The base keeps this url for every load and shows the hint text whenever a load returns
        // no rows.
        super(ExtendClassAPI.EXTEND_TEACHER_LESSONTIMES, "还没有课时，点右上角添加");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs first so that classId and the adapter are set before any long press can use
        // them.
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Header and footer rows of the pull list give no AddLessonTimeEntity; returning
                // false leaves such presses unhandled.
                if (!(item instanceof AddLessonTimeEntity)) {
                    return false;
                }
                final AddLessonTimeEntity lesson = (AddLessonTimeEntity) item;
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定要删除该课时吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteLesson(lesson);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                // Returning true consumes the long press, so the list does not also deliver a
                // normal click that would open the lesson.
                return true;
            }
        });
    }

    @Override
    protected FLBaseAdapter<AddLessonTimeEntity> createAdapter() {
        return new LessonTimeAdapter();
    }

    /**
     * 课时列表: a bare array of {field (lesson index), weekIndex, value (lesson name)}.
     */
    @Override
    protected List<AddLessonTimeEntity> parseList(String content) {
        return JSON.parseArray(content, AddLessonTimeEntity.class);
    }

    @Override
    protected void onItemClick(Object item) {
        if (item instanceof AddLessonTimeEntity) {
            AddLessonTimeEntity lesson = (AddLessonTimeEntity) item;
            // Sends the class id, the lesson index taken from field and the title taken from
            // value, under ExtendTeacherLessonActivity's key constants.
            startActivity(new Intent(getActivity(), ExtendLessonDetailActivity.class)
                    .putExtra(ExtendTeacherLessonActivity.EXTEND_CLASSID, classId)
                    .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_INDEX, lesson.field)
                    .putExtra(ExtendTeacherLessonActivity.EXTEND_LESSON_TITLE, lesson.value));
        }
    }

    @Override
    public void getDate() {
        // A delete reply can arrive after the fragment has left its activity. Without this check,
        // the base would build its request and read the cookie with a null context.
        if (getActivity() == null) {
            return;
        }
        super.getDate();
    }

    private void deleteLesson(AddLessonTimeEntity lesson) {
        AbRequestParams params = cookieParams();
        // The lesson is identified by its field value, sent as index, next to the classId that
        // cookieParams already adds.
        params.put("index", lesson.field);
        AbHttpUtil.getInstance(getActivity()).post(ExtendClassAPI.EXTEND_TEACHER_DELLESSONTIME, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The list is reloaded from the server instead of the row being removed locally,
                // so it shows whatever the server now holds.
                getDate();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // A failure reply can come after the fragment is detached, when there is no
                // context for the toast.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "删除失败,请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class LessonTimeAdapter extends FLBaseAdapter<AddLessonTimeEntity> {

        LessonTimeAdapter() {
            // getActivity is read at construction. createAdapter runs from onActivityCreated, when
            // the activity is attached, so a context is available here.
            super(getActivity());
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.extend_lesson_time_item, parent, false);
            }
            // Each row shows the week as 第N周 and the lesson name from value; for example,
            // weekIndex 3 gives 第3周.
            AddLessonTimeEntity item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_week)).setText("第" + item.weekIndex + "周");
            ((TextView) convertView.findViewById(R.id.tv_lsname)).setText(item.value);
            return convertView;
        }
    }
}
