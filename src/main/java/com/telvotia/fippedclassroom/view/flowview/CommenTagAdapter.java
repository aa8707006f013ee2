/*
 * Turns a list of IdValuePairDTO into tags for a FlowLayout. Each position gets a newly inflated
 * iv_item TextView, with no parent, that shows the pair's name.
 */
package com.telvotia.fippedclassroom.view.flowview;

import android.view.View;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.IdValuePairDTO;

import java.util.List;

public class CommenTagAdapter extends TagAdapter<IdValuePairDTO> {

    public CommenTagAdapter(List<IdValuePairDTO> datas){
        super(datas);
    }
    @Override
    public View getView(FlowLayout parent, int position, IdValuePairDTO commonTag) {
        TextView tv = (TextView) View.inflate(parent.getContext(),
                R.layout.iv_item, null);
        tv.setText(commonTag.name);
        return tv;
    }
}
