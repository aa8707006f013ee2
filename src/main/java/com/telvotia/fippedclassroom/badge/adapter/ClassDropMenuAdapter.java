package com.telvotia.fippedclassroom.badge.adapter;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.badge.model.ClassListBean;
import com.telvotia.fippedclassroom.coureselection.view.adapter.SelectMenuAdapter;

/**
 * 班级下拉菜单的选项: one 班级 per row; the selected row is shown highlighted.
 */
public class ClassDropMenuAdapter extends SelectMenuAdapter<ClassListBean.ClassInfo> {

    public ClassDropMenuAdapter(AbActivity context) {
        super(context);
    }

    @Override
    protected String getName(ClassListBean.ClassInfo item) {
        return item.className;
    }
}
