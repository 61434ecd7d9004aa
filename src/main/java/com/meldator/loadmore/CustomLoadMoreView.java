package com.meldator.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.meldator.R;

/**
 * Load-more footer of the BaseQuickAdapter lists: a spinner while loading, "加载失败，点击重试"
 * after a failure and "没有更多了" at the end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
