/*
 * Adapter for the grid of pen colours. It shows one swatch per "#RRGGBB" string and reuses row
 * views through a ViewHolder kept in each row's tag.
 */
package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvotia.fippedclassroom.R;

import java.util.List;

/**
 * 涂鸦画笔的颜色格子，每格显示一种颜色（"#RRGGBB"）
 */
public class MyColorAdapter extends BaseAdapter {
    private List<String> colors;
    private LayoutInflater inflater;

    public MyColorAdapter(Context context, List<String> colors) {
        this.colors = colors;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with the parent but does not attach, so the row's layout parameters come
            // from the parent's type.
            convertView = inflater.inflate(R.layout.doodle_color_item, parent, false);
            holder = new ViewHolder();
            holder.color = convertView.findViewById(R.id.color);
            // Keeps the swatch view in the row's tag so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // entry must be a valid colour such as "#FF0000".
        holder.color.setBackgroundColor(Color.parseColor(colors.get(position)));
        return convertView;
    }

    public static class ViewHolder {
        public View color;
    }
}
