/*
 * Shows a paged list of search results filtered by the search text, category and city passed in
 * the launching Intent, with pull-down refresh and scroll-to-bottom paging. mSearchReq fills the
 * shared SearchData request and posts it through ProcessManager. onDone checks the response key,
 * keeps the response in mResp and posts either WHAT_SUCCESS or WHAT_FILL through
 * runCallFunctionInHandler. call() then replaces or appends adapter data and updates the empty
 * view and load-more footer. The load-more listener reads the page number and page count from
 * mResp, so each next page depends on the previous response. Tapping a row opens
 * GygPayInfoActivity with that row's prod_id and tm_id.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.TsServiceAdapter1;
import com.meldator.bean.req.SearchData;
import com.meldator.bean.resp.GygDoctorListReq;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class TsServiceActivity1 extends BaseActivity {

    /**
     * Intent extra keys that callers use when starting this activity; key_TM_name is only passed
     * on to GygPayInfoActivity on item click.
     */
    public static String key_TM_ID = "TM_ID";
    public static String key_TM_name = "key_TM_name";
    public static String key_SEARCH_CONTENT = "SEARCH_CONTENT";
    public static String key_mCityId = "mCityId";
    public static String key_categoryId = "categoryId";
    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;
    private TsServiceAdapter1 mAdapter;
    private RecycleLoadMore mRecycleLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_ts_service1);
        // mData holds the request state shared by the first load, pull-down refresh and load-more;
        // only page_num changes between requests.
        mData = new SearchData();
        // The full-screen loading state stays until call() runs clossAllLayout on success or
        // showError on failure.
        showLoadFull();
        mSearchReq();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        // Paging is driven by the UltimateRecyclerView load-more listener, so SmartRefreshLayout's
        // own footer is turned off and it only handles pull-down.
        refreshLayout.setEnableLoadmore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        enableEmptyView();
        enableLoadMore();
        mAdapter = new TsServiceAdapter1(this);
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                GygDoctorListInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), GygPayInfoActivity.class);
                intent.putExtra(GygPayInfoActivity.key_PROD_ID, info.getProd_id());
                intent.putExtra(GygPayInfoActivity.key_TM_ID, info.getTm_id());
                // The name comes from this activity's own Intent, not from the tapped row.
                intent.putExtra(GygPayInfoActivity.key_TM_Name, getIntent().getStringExtra(key_TM_name));
                startActivity(intent);
            }
        });


        /**下拉刷新*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Requesting page "1" makes the response carry page_num "1", which call() uses to
                // replace the list and scroll to the top instead of appending.
                mData.setPage_num("1");
                mSearchReq();
            }
        });
    }


    /**
     * 无数据是占位图
     */
    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView mTvView = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    /**
     * 加载更多
     */
    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // With no items there is no previous page to continue, so the footer is just
                // reset.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Both values are parsed with 1 as the default argument. For example, page_num
                    // "2" of pages "5" requests page 3, while page "5" of "5" shows the no-more
                    // footer.
                    int nowPage = Utils.StringToNumber(mResp.getRec_svr_has_page().getPage_num(), 1D).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getRec_svr_has_page().getPages(), 1D).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(nowPage+1));
                        mRecycleLoadMore.startLoad();
                        mSearchReq();
                    }
                }
            }
        });
    }


    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 请求网络
     */
    private SearchData mData;

    private void mSearchReq() {
        // The filter fields are re-read from the launching Intent on every request, and search_typ
        // is fixed at "3".
        mData.setSearch_content(getIntent().getStringExtra(key_SEARCH_CONTENT));
        mData.setSearch_typ("3");
        mData.setCategory_id(getIntent().getStringExtra(key_categoryId));
        mData.setCity_id(getIntent().getStringExtra(key_mCityId));

        BaseReq baseReq = new BaseReq("serach/searchLst", mData);
        // This activity is both the context and the callback, so the response arrives in onDone.
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * Holds the last successful response. It stays null until the first success, and the load-more
     * listener only reads it once the adapter has items.
     */
    private GygDoctorListReq mResp;

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("serach/searchLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (GygDoctorListReq) responseBean;
                // A null or empty list is reported as a failure with a no-data message, on the
                // first page and on later pages alike.
                if (mResp.getRec_svr_has_page().getList() == null || mResp.getRec_svr_has_page().getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_SUCCESS, mResp);
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
            }
        }
        // Always delegates to the base class, whose return value is used.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Responses for page "1" replace the data and scroll to the top; any other page is
            // appended after the current rows.
            if (mResp.getRec_svr_has_page().getPage_num().equals("1")) {
                mAdapter.setData(mResp.getRec_svr_has_page().getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getRec_svr_has_page().getList());
            }

            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else {
                // Compared as strings: "3" equals "3" marks the last page. Otherwise the footer
                // stays open for the next load-more.
                if (mResp.getRec_svr_has_page().getPage_num().equals(mResp.getRec_svr_has_page().getPages())) {
                    mRecycleLoadMore.noMore();
                }
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            mRecycleLoadMore.done();
            // Shows the error message with no retry listener.
            showError(String.valueOf(args[0]), null, "");
        }
        // Runs for both outcomes so the pull-down indicator always stops.
        refreshLayout.finishRefresh();
    }
}
