// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a small working replacement written from the app's calls.
package com.github.jdsjlzx.interfaces;

/**
 * Called once when a refresh starts (pull released past the header, refresh() or forceToRefresh()).
 */
public interface OnRefreshListener {
    void onRefresh();
}
