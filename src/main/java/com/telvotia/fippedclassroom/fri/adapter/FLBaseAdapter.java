/*
 * Base adapter that owns its own item list and inflater, leaving subclasses to build rows in
 * getXView. Callers change the data through the refresh, append, prepend, remove and clear
 * methods. Each of these changes the internal list and then calls notifyDataSetChanged, so the
 * attached view redraws.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类  list +context  +   添加删除列表
 *
 * @param <T>
 */
public abstract class FLBaseAdapter<T> extends BaseAdapter {

    private static final String TAG = FLBaseAdapter.class.getSimpleName();


    private Context context;
    /**
     * This list is final and created here, so the reference never changes; the methods copy items
     * into it rather than adopting the caller's list. getList returns this same live list, so
     * edits made through it do not notify the view.
     */
    public final List<T> lists = new ArrayList<T>();

    public LayoutInflater mInflater;

    public FLBaseAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public List<T> getList() {
        return this.lists;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * 刷新列表
     *
     * @param list
     */
    public void reFreshItem(List<T> list) {
        // A null list is ignored and the current contents stay as they are; an empty list clears
        // them.
        if (list != null) {
            lists.clear();
            lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加列表集合数据(适用于上拉加载)
     *
     * @param list 要追加的数据
     */
    public void appendList(List<T> list) {

        // Items are added after the existing ones in their given order. A null list changes
        // nothing and sends no notification.
        if (list != null) {
            lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the new items before the existing ones in their given order, so [c,d] on [a,b] gives
     * [c,d,a,b]. Unlike appendList, this method notifies even when the list is null.
     */
    public void appendTopList(List<T> list) {
        if (list != null) {
            lists.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    /**
     * i must be in 0..size-1; otherwise List.remove throws IndexOutOfBoundsException before any
     * notification.
     */
    public void removeList(int i) {
        lists.remove(i);
        notifyDataSetChanged();
    }

    /**
     * 清空适配器
     */
    public void clearList() {
        lists.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        return lists.size();
    }

    @Override
    public T getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(position==lists.size()-1){}
        // Each row is built by the subclass through getXView, given the same position, convertView
        // and parent.
        return getXView(position, convertView, parent);
    }

    /**
     * 子类实现此方法代替 getView
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public abstract View getXView(int position, View convertView,
                                  ViewGroup parent);
}
