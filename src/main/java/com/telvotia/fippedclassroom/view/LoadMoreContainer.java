package com.telvotia.fippedclassroom.view;

/**
 * A container that asks its LoadMoreHandler for the next page when its list is scrolled to the
 * end.
 */
public interface LoadMoreContainer {
    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * @param emptyResult the page just loaded held nothing
     * @param hasMore     more pages remain
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
