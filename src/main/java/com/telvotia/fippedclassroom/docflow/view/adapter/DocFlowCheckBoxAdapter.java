/*
 * Shows selectable rows whose checkbox state lives in each entity's isChecked flag, so selections
 * survive row recycling. An optional memberList, indexed like mData, turns each row into a group
 * and adds a (checked/total) member count. Each user checkbox change is written back to the entity
 * and reported to an optional DocRowisCheckAll listener with the row position. getDocreadPerson
 * then collects the checked rows.
 */
package com.telvotia.fippedclassroom.docflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DocFlowCheckBoxAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private final List<DocFlowRowEntity> mData;
    private DocRowisCheckAll docRowisCheckAll;
    /**
     * When true, every bind forces both the checkbox and its entity to checked.
     */
    private boolean isallcheck;
    /**
     * Each inner list holds the members of the group at the same position in mData, so it must be
     * at least as long as mData.
     */
    private List<List<DocFlowRowEntity>> memberList;
    int count;
    public DocFlowCheckBoxAdapter(List<DocFlowRowEntity> data,Context context,boolean isall) {
        this.mContext = context;
        this.mData = data;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isallcheck=isall;
    }

    public List<List<DocFlowRowEntity>> getMemberList() {
        return memberList;
    }

    /**
     * Setting the member lists triggers a redraw so the counts appear at once.
     */
    public void setMemberList(List<List<DocFlowRowEntity>> memberList) {
        this.memberList = memberList;
        notifyDataSetChanged();
    }

    public DocRowisCheckAll getDocRowisCheckAll() {
        return docRowisCheckAll;
    }

    public void setDocRowisCheckAll(DocRowisCheckAll docRowisCheckAll) {
        this.docRowisCheckAll = docRowisCheckAll;
    }
    /**
     * 通知数据发生变化并刷新列表
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();

    }
    public interface DocRowisCheckAll{
        /**
         * Receives the new checked state and the row position on each user change.
         */
        void setIsCheckAll(boolean b ,int  position);
    }
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_checkbox, null);
            holder = new ViewHolder();

            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.name = (TextView) convertView.findViewById(R.id.tv_checkname);
            holder.tv_count= (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DocFlowRowEntity entity = mData.get(position);
        holder.name.setText(entity.getValue());

        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not fire the listener left from its previous position and overwrite another entity.
        holder.checkbox.setOnCheckedChangeListener(null);
        if(isallcheck){
            holder.checkbox.setChecked(true);
            entity.isChecked=true;
        }
        if(memberList!=null){
            holder.tv_count.setVisibility(View.VISIBLE);
            // Example: a group with 5 members, 2 of them checked, shows (2/5).
            count = 0;
            //统计该组中已选中的成员数
            List<DocFlowRowEntity> entityList= memberList.get(position);
            for (DocFlowRowEntity entity1 : entityList){
                if(entity1.isChecked){
                    count ++;
                }
            }
            holder.tv_count.setText("(" + count +"/"+memberList.get(position).size() +")");

        }else{
            holder.tv_count.setVisibility(View.GONE);

        }

        holder.checkbox.setChecked(entity.isChecked);
        final ViewHolder holder1=holder;

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                DocFlowRowEntity entity = mData.get(position);
                if (docRowisCheckAll!=null) {
                    docRowisCheckAll.setIsCheckAll(isChecked, position);

                }
                if(memberList!=null){

                    // Checking the group shows it as full, for example (5/5). Unchecking recounts
                    // the members whose flag is currently set.
                    if(isChecked){
                        holder1.tv_count.setText("(" + memberList.get(position).size() +"/"+memberList.get(position).size() +")");
                        count=0;
                    }else{
                        int selected = 0;
                        for (DocFlowRowEntity member : memberList.get(position)){
                            if(member.isChecked){
                                selected ++;
                            }
                        }
                        holder1.tv_count.setText("(" + selected +"/"+memberList.get(position).size() +")");
                    }


                }

                // The flag is written last, after the listener call and label update. getView and
                // getDocreadPerson read it later.
                entity.isChecked = isChecked;

            }
        });

        return convertView;
    }


    /**
     * Returns a new set on each call, empty when nothing is checked or mData is null. Whether
     * equal rows merge depends on DocFlowRowEntity's equals and hashCode.
     */
    public Set<DocFlowRowEntity> getDocreadPerson(){
        Set<DocFlowRowEntity> members = new HashSet<DocFlowRowEntity>();
        if(mData != null){
            for (DocFlowRowEntity docFlowRowEntity : mData) {
                if (docFlowRowEntity.isChecked){
                    members.add(docFlowRowEntity);
                }
            }
        }
        return members;
    }

    static class  ViewHolder {
        CheckBox checkbox;
        TextView name,tv_count;

    }
}
