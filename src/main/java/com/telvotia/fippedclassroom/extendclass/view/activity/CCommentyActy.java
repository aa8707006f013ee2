/*
 * Screen where the user scores a course: it reads "oid" from the launching intent, asks
 * CComentPresenter for the KPI categories and shows one rating row per category, then on the
 * title-bar confirm sends the comment text with all scores through the presenter. Each row's
 * listener writes its rating straight into that row's KpiModel count, so getScore only has to
 * serialise the adapter's list. The public show and hide methods give the presenter, which is
 * built with this activity, a way to drive the screen.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.CommentPub;
import com.telvotia.fippedclassroom.extendclass.model.KpiModel;
import com.telvotia.fippedclassroom.extendclass.presenter.CComentPresenter;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.RatingBar;

import java.util.List;

public class CCommentyActy extends AbActivity {

    @Bind(R.id.tv_couserName)
    TextView tvCouserName;

    @Bind(R.id.tv_teacherName)
    TextView tvTeacherName;

    @Bind(R.id.mListView)
    NoScrollListView mListView;

    @Bind(R.id.et_content)
    EditText etContent;

    KpiTypesAdapter kpiTypesAdapter;
    CComentPresenter mCComentPresenter;
    String oid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_ccommented);
        ButterKnife.bind(this);
        mCComentPresenter = new CComentPresenter(this);
        WindowsUtil.initDisplayDefaultTitle(this, "评分");
        WindowsUtil.setDefeultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = etContent.getText().toString();
                // An empty comment stops submission with a toast, so scores are never sent without
                // text.
                if (TextUtils.isEmpty(comment)) {
                    showToast("评论不能为空");
                    return;
                } else {
                    // Scores are read at click time, so they reflect every rating change made
                    // since the rows were shown.
                    String scores = kpiTypesAdapter.getScore();
                    mCComentPresenter.commentAdd(oid, comment, scores);
                }
            }
        });
        // oid is kept in a field so the confirm listener, which runs later, sends the same id used
        // for the KPI request.
        oid = getIntent().getStringExtra("oid");
        mCComentPresenter.getCommentKpi(oid);
        kpiTypesAdapter = new KpiTypesAdapter(this);
        mListView.setAdapter(kpiTypesAdapter);

    }

    public void showCommentKpiInfo(CommentPub msg) {
        tvCouserName.setText(msg.claaName);
        tvTeacherName.setText(msg.teacher);
        // A null or empty kpiList hides the rating list entirely; otherwise the adapter is
        // refilled with the new categories.
        if (msg.kpiList != null && msg.kpiList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            kpiTypesAdapter.reFreshItem(msg.kpiList);
        } else {
            mListView.setVisibility(View.GONE);
        }

    }


    private class KpiTypesAdapter extends FLBaseAdapter<KpiModel> {

        public KpiTypesAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final KpiModel item;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.kpimodel_listitem, null);
                holder = new ViewHolder(convertView);
                holder.tvTypename = (TextView) convertView.findViewById(R.id.tv_typename);
                holder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            item = getItem(position);
            holder.tvTypename.setText(item.value + ":");
            // The listener is set anew on every bind, so a recycled row writes ratings into the
            // item it now shows rather than the one it showed before.
            holder.ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int RatingCount) {
                    item.count = RatingCount;
                }
            });
            return convertView;

        }

        /**
         * Joins each item as idStr, comma, count and a bar: ids 7 and 9 rated 4 and 2 give
         * "7,4|9,2|", with the trailing bar kept; an empty list yields an empty string.
         */
        public String getScore() {
            StringBuilder sb = new StringBuilder();
            List<KpiModel> list = getList();
            String value;
            for (KpiModel kpiModel : list) {
                value = kpiModel.idStr + "," + kpiModel.count + "|";
                sb.append(value);
            }
            return sb.toString();
        }


    }


    public void showProgress() {
        showProgressDialog("请稍候");
    }

    public void hiddenProgress() {
        removeProgressDialog();
    }

    public void showError() {
        showToast("评分失败");
    }

    /**
     * Success closes the screen after the toast, while showError leaves it open so the user can
     * submit again.
     */
    public void showSucess() {
        showToast("评分成功");
        finish();
    }


    /**
     * Holds one row's label and rating views; the constructor binds them by id through
     * ButterKnife.
     */
    static class ViewHolder {
        @Bind(R.id.tv_typename)
        TextView tvTypename;

        @Bind(R.id.ratingbar)
        RatingBar ratingbar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
