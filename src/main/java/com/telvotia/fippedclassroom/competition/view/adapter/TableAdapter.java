package com.telvotia.fippedclassroom.competition.view.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Adapter for a two-dimensional table: cells are addressed by row and column rather than by one
 * list position.
 */
public interface TableAdapter {
    
    /**
     * Returned from getItemViewType for cells whose views should not be recycled, the same value
     * AdapterView uses.
     */
    public static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;

    /**
     * Returns a number starting from 0 that identifies the type of view used
     * to display the cell at the given row and column.
     */
    public int getItemViewType(int row, int column);

    /**
     * Returns the number of view types.
     */
    public int getViewTypeCount();

    /**
     * Get view
     * @param row
     * @param column
     * @param convertView
     * @param parent
     */
    public View getView(int row, int column, View convertView, ViewGroup parent);

    /**
     * One width per column and one height per row, so all cells in a column share a width and all
     * cells in a row share a height.
     */
    public int getWidth(int column);

    public int getHeight(int row);
    
    /**
     * get row(Y) count
     */
    public int getRowCount();
    
    /**
     * get column(X) count
     */
    public int getColumnCount();
    
    /**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
    
}
