package com.telvotia.fippedclassroom.view;

/**
 * Called when the list inside a LoadMoreContainer reaches its end and more pages remain.
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
