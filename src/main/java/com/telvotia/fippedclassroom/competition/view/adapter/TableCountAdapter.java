/*
 * Supplies a ranking table with one centered TextView per cell, sized in dp and striped by row.
 * Header cells come from titles and body cells come from rows, both read through text(). text()
 * shifts every column by one, so the fixed column reads index 0. refreshList swaps in new data and
 * notifies the observers registered on the DataSetObservable, so the table re-reads its counts and
 * cells.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评比排名表格: titles[i] heads column i, and each row holds one text per column. Column 0
 * (排名) is the table's fixed column (-1) and the titles are its fixed row (-1).
 */
public class TableCountAdapter implements TableAdapter {

    private final Context context;
    private final DataSetObservable observable = new DataSetObservable();
    private String[] titles;
    private List<String[]> rows = new ArrayList<String[]>();
    /**
     * Pixels per dp, read once; getWidth and getHeight multiply by it, e.g. 90dp at density 2.0
     * gives 180px.
     */
    private final float density;

    public TableCountAdapter(Context context, String[] titles, List<String[]> rows) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        setData(titles, rows);
    }

    public void refreshList(String[] titles, List<String[]> rows) {
        setData(titles, rows);
        observable.notifyChanged();
    }

    /**
     * Null titles or rows become empty, so getColumnCount and getRowCount give 0 instead of
     * failing.
     */
    private void setData(String[] titles, List<String[]> rows) {
        this.titles = titles == null ? new String[0] : titles;
        this.rows = rows == null ? new ArrayList<String[]>() : rows;
    }

    private String text(int row, int column) {
        String[] line = row < 0 ? titles : rows.get(row);
        int index = column + 1;
        // A cell past the end of a short line, or a null one, shows as an empty string; e.g. with
        // titles {排名, 姓名, 分数}, column -1 reads 排名 and column 1 reads 分数.
        return index < line.length && line[index] != null ? line[index] : "";
    }

    @Override
    public int getItemViewType(int row, int column) {
        return row < 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(Color.BLACK);
        // Every attribute is reset on each bind, so a recycled view never keeps another row's
        // background.
        tv.setBackgroundColor(row < 0 ? 0xFFDDDDDD : (row % 2 == 0 ? Color.WHITE : 0xFFF5F5F5));
        tv.setText(text(row, column));
        return tv;
    }

    @Override
    public int getWidth(int column) {
        return (int) ((column < 0 ? 60 : 90) * density);
    }

    @Override
    public int getHeight(int row) {
        return (int) ((row < 0 ? 56 : 44) * density);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        // The fixed column is not counted: three titles give two scrolling columns.
        return Math.max(0, titles.length - 1);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
