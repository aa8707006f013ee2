/*
 * Lists the student score rows passed in through the intent and, on a tap, opens a dialog with
 * that student's score for each subject. The rows arrive as a serializable list under
 * MasterScoreStatisticsFragment.MASTER_ST_SCORETABLE and feed StuScoreRankAdapter. Each dialog's
 * inner list uses the single ScoreDetailListAdapter, which is refilled with the tapped student's
 * pairs every time.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.NameValuePairDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.model.MasterStuScoreTableEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.view.adapter.StuScoreRankAdapter;
import com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.MasterScoreStatisticsFragment;

import java.util.List;

public class MasterStResultActivity extends AbActivity{

    private Context context;
    @Bind(R.id.lv_scoreList)
    public ListView listView;
    private ScoreDetailListAdapter mScoreDetailListAdapter;
    private StuScoreRankAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.master_st_result_activity);
        ButterKnife.bind(this);

        context = this;

        adapter = new StuScoreRankAdapter(this);
        listView.setAdapter(adapter);
        initTitle();
        // This runs after the adapter is attached to the list, since it fills that adapter.
        getIntentData();
        mScoreDetailListAdapter = new ScoreDetailListAdapter(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MasterStuScoreTableEntity item = adapter.getItem(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Prepending an empty string gives the title text even when studentName is not a
                // String.
                builder.setTitle("" + item.studentName);
                View viewinflate = View.inflate(context, R.layout.listview_alert_score, null);
                // This local list lives inside the dialog layout and hides the listView field
                // within this method.
                ListView listView = (ListView) viewinflate.findViewById(R.id.lv_scorelist);
                listView.setAdapter(mScoreDetailListAdapter);
                // Refilling the shared adapter replaces the previous student's subjects before the
                // new dialog appears.
                mScoreDetailListAdapter.reFreshItem(item.scorePairList);
                // The OK handler is empty because pressing the positive button already dismisses
                // the dialog.
                builder.setView(viewinflate).setPositiveButton(
                        R.string.ok, new DialogInterface.OnClickListener() {
                            //添加AlertDialog.Builder对象的setPositiveButton()方法
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
            }
        });
    }

    private void getIntentData() {
        List<MasterStuScoreTableEntity> list = (List<MasterStuScoreTableEntity>) getIntent().getSerializableExtra(MasterScoreStatisticsFragment.MASTER_ST_SCORETABLE);
        // If the extra is absent, getSerializableExtra yields null and the list is left empty.
        if(list!=null){
            adapter.reFreshItem(list);
        }
    }


    private void initTitle() {
        AbTitleBar titleBar = getTitleBar();
        titleBar.setLogo(R.drawable.button_selector_back);
        titleBar.setTitleBarBackground(R.drawable.top_bg);
        titleBar.setTitleText("学生成绩表");
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * Cached on each recycled row of the detail list, so the id lookups happen only when a row is
     * first inflated.
     */
    static class ViewHolder {
        TextView tv_sujectname;
        TextView person_score;
    }

    private class ScoreDetailListAdapter extends FLBaseAdapter<NameValuePairDTO> {
        public ScoreDetailListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.studentscorelistitem, null);
                holder = new ViewHolder();
                holder.tv_sujectname = (TextView) convertView.findViewById(R.id.tv_sujectname);
                holder.person_score = (TextView) convertView.findViewById(R.id.person_score);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NameValuePairDTO entity = getItem(position);
            holder.tv_sujectname.setText(entity.name);
            int scoreColor;
            // Scores of 90 and above are red, scores below 60 are green, and all others are black.
            // For example, 95 is red, 59 is green and 75 is black.
            scoreColor = entity.value >= 90 ? Color.RED : entity.value <60 ? Color.GREEN : Color.BLACK;
            holder.person_score.setTextColor(scoreColor);
            // Appending an empty string turns the number into text before it is passed to setText.
            holder.person_score.setText(entity.value + "");
            return convertView;
        }
    }

}
