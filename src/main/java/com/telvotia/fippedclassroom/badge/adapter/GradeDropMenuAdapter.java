package com.telvotia.fippedclassroom.badge.adapter;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.badge.model.GradeListBean;
import com.telvotia.fippedclassroom.coureselection.view.adapter.SelectMenuAdapter;

/**
 * 年级下拉菜单的选项: one 年级 per row; the selected row is shown highlighted.
 */
public class GradeDropMenuAdapter extends SelectMenuAdapter<GradeListBean.GradeInfo> {

    public GradeDropMenuAdapter(AbActivity context) {
        super(context);
    }

    @Override
    protected String getName(GradeListBean.GradeInfo item) {
        return item.name;
    }
}
