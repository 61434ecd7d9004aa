// Stand-in for the SmartRefreshLayout library (1.0.x API): a small working replacement written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The refresh layout as seen by listeners: what the app calls on it.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Pull-up load-more; the app always turns it off. */
    RefreshLayout setEnableLoadmore(boolean enable);

    /** When true, the content gets no touches while a refresh runs. */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    /** Starts a refresh as if the user had pulled (runs on the main looper, so it may be called before layout). */
    boolean autoRefresh();

    /** Ends the running refresh and hides the header. */
    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
