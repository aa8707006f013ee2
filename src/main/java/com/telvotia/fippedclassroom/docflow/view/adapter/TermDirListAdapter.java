/*
 * Shows each TermEntity's term as the row title in a popup list.
 */
package com.telvotia.fippedclassroom.docflow.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.docflow.model.TermEntity;
import com.telvotia.fippedclassroom.videocourse.view.adapter.PopupListAdapter;

import java.util.List;

/*学期/审阅状态的弹出列表*/
public class TermDirListAdapter extends PopupListAdapter<TermEntity> {

    public TermDirListAdapter(Context context,List<TermEntity> data) {
        super(context, data, null);
    }

    /**
     * Only redraws and takes no new data, so the caller changes the list's items first.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected String getTitle(TermEntity item) {
        return item.getTerm();
    }
}
