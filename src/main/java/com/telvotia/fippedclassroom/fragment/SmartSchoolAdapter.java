/*
 * Binds navigation entries to grid cells of a fixed size, each showing an image, a name and a red
 * dot when the entry is flagged. Cells are inflated once and then reused through a ViewHolder.
 * refreshMudulesMsgCount sets the flag on a matching entry and redraws, and the next bind shows or
 * hides the dot.
 */
package com.telvotia.fippedclassroom.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.model.SmartSchoolBean;
import com.telvotia.fippedclassroom.utils.GlideUtils;
import com.telvotia.fippedclassroom.utils.Log;

public class SmartSchoolAdapter extends FLBaseAdapter<SmartSchoolBean.MessageBean.NavigationDTOsBean> {

    private static final String TAG = "SmartSchoolAdapter";

    /**
     * Cell size in pixels, applied to the layout params of each newly inflated cell.
     */
    private int mWidth;
    private int mHeight;
    private Context mContext;
    private int type;

    public SmartSchoolAdapter(Context context, int columnWidth, int columnHeight,int type) {
        super(context);
        mWidth = columnWidth;
        mHeight = columnHeight;
    }

    public SmartSchoolAdapter(Context context, int width, int type) {
        super(context);
        mWidth = width;
        // Height is 80% of the width, truncated: 300 gives 240, and 101 gives 80.
        mHeight = (int) (width * 0.8);
        this.mContext=context;
        this.type=type;
    }


    @Override
    public long getItemId(int position) {
        // Reports the entry's type as its id instead of the position; with a null or empty list it
        // returns 0 without indexing.
        final int count = getList() == null ? 0 : getList().size();
        return count > 0 ? getList().get(position).getType() : 0;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView" + getCount());
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.smartschool_griditem, parent,
                    false);

            // Size is set only on newly inflated cells; recycled cells keep the size they were
            // first given.
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            layoutParams.height = mHeight;
            layoutParams.width = mWidth;
            convertView.setLayoutParams(layoutParams);
            holder = new ViewHolder();
            holder.unread_weibo = (TextView) convertView
                    .findViewById(R.id.unread_weibo);
            holder.unread_mall = (TextView) convertView
                    .findViewById(R.id.unread_mall);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.tv_txt = (TextView) convertView
                    .findViewById(R.id.tv_txt);
            holder.unread_icon=(TextView) convertView.findViewById(R.id.unread_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both badges are hidden on every bind, so a recycled cell never carries one over.
        holder.unread_weibo.setVisibility(View.GONE);
        holder.unread_mall.setVisibility(View.GONE);

        SmartSchoolBean.MessageBean.NavigationDTOsBean bean = getItem(position);
        // The dot follows the flag set by refreshMudulesMsgCount.
        if(bean.isShowRed())
            holder.unread_icon.setVisibility(View.VISIBLE);
        else
            holder.unread_icon.setVisibility(View.GONE);

        GlideUtils.displayImage(mContext,holder.image,bean.getImage());
        holder.tv_txt.setText(bean.getName());

        return convertView;
    }

    public static class ViewHolder {
        TextView unread_weibo, unread_mall,tv_txt,unread_icon;
        ImageView image;
    }

    /**
     * Only the first bean whose tag (weibo links) or type (other links) equals moduleType is updated. A count of zero or less clears
     * its dot. With no match, nothing is redrawn.
     */
    public void refreshMudulesMsgCount(int moduleType,int count) {
        for(SmartSchoolBean.MessageBean.NavigationDTOsBean bean:getList()){
            if(bean.getTag()==moduleType||bean.getType()==moduleType){
                if(count>0)
                    bean.setShowRed(true);
                else
                    bean.setShowRed(false);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
