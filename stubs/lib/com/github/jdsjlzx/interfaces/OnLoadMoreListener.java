// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a small working replacement written from the app's calls.
package com.github.jdsjlzx.interfaces;

/**
 * Called once when the list is scrolled to its end while load-more is on; the next call comes after refreshComplete().
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
