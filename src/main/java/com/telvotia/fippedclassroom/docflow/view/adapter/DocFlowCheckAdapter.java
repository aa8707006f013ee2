/*
 * Fills a list with document flow entries, one activity_docflow_item row per entity, and recycles
 * rows through a ViewHolder stored in the view tag. The list is held by reference, so callers
 * change it and then call refresh. The type given at construction decides whether each row's
 * ll_check block is shown.
 */
package com.telvotia.fippedclassroom.docflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowEntity;

import java.util.List;

public class DocFlowCheckAdapter extends BaseAdapter {
    private      LayoutInflater mInflater;
    private      Context        mContext;
    private      List<DocFlowEntity> mData;
    private int type;


    public DocFlowCheckAdapter(Context context,List<DocFlowEntity> data,int type) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type=type;

    }

    @Override
    public int getCount() {
        // mData must not be null, because its size is read directly.
        return mData.size();
    }

    @Override
    public DocFlowEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_docflow_item, null);

            holder.ll_check= (LinearLayout) convertView.findViewById(R.id.ll_check);
            holder.tv_checkstats = (TextView)  convertView.findViewById(R.id.tv_checkstats);
            holder.tv_doctitle=(TextView) convertView.findViewById(R.id.tv_doctitle);
            holder.tv_writetime=(TextView) convertView.findViewById(R.id.tv_writetime);
            holder.tv_username=(TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_checktime=(TextView) convertView.findViewById(R.id.tv_checktime);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder saved by setTag, which avoids repeated findViewById
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        DocFlowEntity entity = mData.get(position);
        holder.tv_doctitle.setText(entity.getTitle());
        holder.tv_writetime.setText(entity.getTime());
        holder.tv_checktime.setText(entity.getCheckTime());
        // tv_username is filled with the state description, not a user name.
        holder.tv_username.setText(entity.getStateDesc());


        // Type 0 shows ll_check and type 1 hides it. Any other value sets neither, so a recycled
        // row keeps whatever visibility it had before.
        if(type==0){
            holder.ll_check.setVisibility(View.VISIBLE);

        }
        if(type==1){
            holder.ll_check.setVisibility(View.GONE);

        }


        return convertView;
    }
    static class ViewHolder {
        public TextView tv_checkstats;
        public TextView tv_doctitle;
        public TextView tv_writetime;
        public TextView tv_checktime;
        public TextView tv_username;

        public LinearLayout ll_check;

    }

    /**
     * Needed after the caller mutates the shared list, since the adapter keeps no copy of it.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
