// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.listener;

/** Pull-to-refresh and load-more callbacks of the pull views. */
public interface AbOnListViewListener {

    void onRefresh();

    void onLoadMore();
}
