/*
 * Renders the score breakdown of product comments: each row is a NameValuePairDTO whose name is a
 * star level and whose value is shown as its score. getXView sets a rating word and that many
 * stars for the level, the value as text, and a progress bar giving the value as a percentage of
 * the total set through setSum. Rows read sum while being drawn, so setSum has to be called before
 * the list renders.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.NameValuePairDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.RatingBar;

/**
 * Description: 物品评论分数的adapter
 */

public class GoodsCommentsScoreAdapter extends FLBaseAdapter<NameValuePairDTO>{
    private static final String TAG = "GoodsCommentsAdapter";
    public GoodsCommentsScoreAdapter(Context context) {
        super(context);
    }
    /**
     * Denominator for every row's percentage; rows drawn before setSum see the default 0.
     */
    private int sum ;
    public void setSum(int sum){
        this.sum = sum;
    }
    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.ebussscore_listitem,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        NameValuePairDTO item = getItem(position);
        String name = item.name;
        int value = item.value;
        // Levels "5" down to "1" map to rating words from best to worst; any other name sets no
        // text.
        switch (name) {
            case "5":
                holder.tvStarlevel.setText("极好");
                break;
            case "4":
                holder.tvStarlevel.setText("较好");
                break;
            case "3":
                holder.tvStarlevel.setText("一般");
                break;
            case "2":
                holder.tvStarlevel.setText("较差");
                break;
            case "1":
                holder.tvStarlevel.setText("极差");
                break;
        }
        // name must parse as a decimal integer, or Integer.parseInt throws NumberFormatException.
        holder.rbStarLevel.setStarCount(Integer.parseInt(name));
        holder.tvStarscore.setText(""+value);
        // Converting sum to double makes value / i a floating-point division, so the fraction
        // survives until scaling: value 3 with sum 8 gives 0.375, times 100 is 37.5, cast down to
        // 37, whereas int division 3 / 8 would give 0.
        double i = sum * 1.0;
        //设置进度
        int progress = (int) ((value / i) * 100);
        holder.progressBar.setProgress(progress);
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.rb_star_level2)
        RatingBar rbStarLevel;//星级评论
        @Bind(R.id.progressBar2)
        ProgressBar progressBar;//进度条
        @Bind(R.id.tv_starscore2)
        TextView tvStarscore;//分数
        @Bind(R.id.tv_starlevel2)
        TextView tvStarlevel;//等级

        ViewHolder(View view){
            ButterKnife.bind(this,view);

        }
    }

}
