/*
 * Lifecycle hooks a presenter receives; HomeWorkSectionPresenterimpl fetches sections on onResume.
 */
package com.telvotia.fippedclassroom.homework.presenter;

/**
 * 类描述：presenter 声明周期接口
 */
public interface IPresenter {
    void onPause();
    void onResume();
    void onDestroy();
}
