// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (the plain text pull-down header).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * One fixed text, unlike the library's header, whose text follows the pull state.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("下拉可以刷新");
    }

    @Override
    public View getView() {
        return this;
    }
}
