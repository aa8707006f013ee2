package com.telvotia.fippedclassroom.coureselection.view.adapter;

import android.content.Context;

/**
 * 两级下拉菜单的一级选项 (main list): one name per row; the selected row is shown highlighted.
 */
public class DropCoustomMenuAdapter extends DropMenuAdapter {

    public DropCoustomMenuAdapter(Context context) {
        super(context);
    }

    public void setSelectorPositon(int position) {
        changeSelectPosition(position);
    }
}
