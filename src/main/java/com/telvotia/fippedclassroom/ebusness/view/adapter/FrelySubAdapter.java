/*
 * Binds each RepliesDTO to a single-text row, reusing the row view the list hands back and
 * rebuilding the styled text on every bind.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.RepliesDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.ColorUtils;

/**
 * Nested replies under one comment floor: each row reads "nickName: content", the name coloured.
 */
public class FrelySubAdapter extends FLBaseAdapter<RepliesDTO> {

    public FrelySubAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to reuse; a reused row already holds the
        // text view, so only its text is replaced below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.freply_sub_listitem, null);
        }
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        RepliesDTO item = getItem(position);
        // The nickname with a colon and space goes first, the content second, and colorPrimary is
        // passed as the colour. A null content becomes an empty string, so the row shows only the
        // prefix, for example "A: ".
        SpannableStringBuilder text = ColorUtils.getSpannableStringBuilder(item.nickName + ": ",
                item.content == null ? "" : item.content, getContext().getResources().getColor(R.color.colorPrimary));
        tvContent.setText(text);
        return convertView;
    }
}
