// Stand-in for the SmartRefreshLayout library (1.0.x API): a small working replacement written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called once each time a refresh starts (pull released past the header, or autoRefresh()).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
