/*
 * Contract for a pull-to-refresh header: four numeric states plus callbacks for drag distance,
 * release and refresh completion.
 */
package com.ab.view.xrecyclerview;

interface BaseRefreshHeader {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    //手指已经滑动 拖拽头部
    void onMove(float delta);

    //释放刷新
    boolean releaseAction();

    //刷新完成
    void refreshComplete();
}
