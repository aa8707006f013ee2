// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (the refresh container as its header and
// footer creators see it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
