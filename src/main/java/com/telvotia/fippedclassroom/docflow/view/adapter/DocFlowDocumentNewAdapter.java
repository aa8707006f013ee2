/*
 * Displays the same rows as DocFlowDocumentAdapter but owns its list. refresh replaces the whole
 * contents and addItem appends, which suits loading a first page and then further ones. Both
 * redraw at once.
 */
package com.telvotia.fippedclassroom.docflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowEntity;

import java.util.ArrayList;
import java.util.List;

public class DocFlowDocumentNewAdapter extends BaseAdapter {
    private      LayoutInflater mInflater;
    private Context context;

    /**
     * The list is final and filled by copying, so later changes to a caller's list do not reach
     * the adapter until refresh or addItem is called again.
     */
    private final List<DocFlowEntity> mData = new ArrayList<DocFlowEntity>();

    public DocFlowDocumentNewAdapter(Context context) {
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Example: with 20 rows shown, refresh with 10 leaves 10. Passing null throws from addAll
     * after the clear, which leaves the list empty.
     */
    public void refresh(List<DocFlowEntity> dataMessages) {
        mData.clear();
        mData.addAll(dataMessages);
        notifyDataSetChanged();
    }

    /**
     * Example: with 20 rows shown, addItem with 10 gives 30. An empty list leaves the rows
     * unchanged but still notifies.
     */
    public void addItem(List<DocFlowEntity> dataMessages) {
        mData.addAll(dataMessages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            convertView = mInflater.inflate(R.layout.activity_docflow_first_item, null);

            holder.tv_doctitle=(TextView) convertView.findViewById(R.id.tv_doctitle);
            holder.check_department =(TextView) convertView.findViewById(R.id.check_department);
            holder.tv_writetime=(TextView) convertView.findViewById(R.id.tv_writetime);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DocFlowEntity entity = mData.get(position);
        holder.tv_doctitle.setText(entity.getTitle());
        // tv_writetime is filled with the check time.
        holder.tv_writetime.setText(entity.getCheckTime());
        holder.check_department.setText(entity.getCheckDepartment());

        return convertView;
    }
    static class ViewHolder {
        public TextView tv_doctitle;
        public TextView check_department;
        public TextView tv_writetime;



    }
}
