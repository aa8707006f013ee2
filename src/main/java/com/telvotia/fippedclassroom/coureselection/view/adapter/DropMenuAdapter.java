package com.telvotia.fippedclassroom.coureselection.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;

/**
 * 下拉菜单的选项: one name per row; the selected row is shown highlighted.
 */
public class DropMenuAdapter extends SelectMenuAdapter<MenuDTO> {

    public DropMenuAdapter(Context context) {
        super(context);
    }

    public void resetSelectPosition() {
        changeSelectPosition(-1);
    }

    @Override
    protected String getName(MenuDTO item) {
        return item.name;
    }
}
