/*
 * Shows a paged list of orders whose status filter is "S", with pull-to-refresh,
 * scroll-to-load-more, and a tap that opens one of two detail screens. onStart builds a fresh
 * request body and calls reqOrder, and ProcessManager hands the reply to onDone. onDone keeps the
 * reply in mResp and passes a message id through runCallFunctionInHandler to call, which fills the
 * adapter. mData carries the page number and is shared by reqOrder, the refresh listener and the
 * load-more listener. call uses the views and the adapter that findViews and addAction assign, so
 * those must exist before any reply arrives.
 */
package com.meldator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.GygOrderInfoActivity;
import com.meldator.activity.YyghOrderInfoActivity;
import com.meldator.adapter.OrderListAdapter;
import com.meldator.bean.req.OrderListData;
import com.meldator.bean.resp.OrderListResp;
import com.meldator.bean.vo.OrderInfo;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.RecycleLoadMore;
import com.meldator.utils.SpaceItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

public class YwcFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;//刷新控件
    private UltimateRecyclerView mRecyclerView;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Request body for reqOrder; the refresh and load-more listeners set its page number before a
     * request is sent.
     */
    private OrderListData mData;
    /**
     * Last successful reply; call and the load-more listener read its page number and page count.
     */
    private OrderListResp mResp;
    private OrderListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_whole);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadFull();
        showLoadFull();
        // A new request body on every start drops any page number left from earlier scrolling.
        mData = new OrderListData();

        reqOrder();
    }

    private void reqOrder() {
        // The status is set on each request, so every page carries the same filter.
        mData.setHOSP_ORD_STS("S");
        BaseReq baseReq = new BaseReq("PTS1000062.dow", mData);
        // The first page is sent with no wait and later pages with 2000: page "1" gives 0L and
        // page "3" gives 2000L.
        baseReq.setWaitTime(mData.getPAG_NO().equals("1") ? 0L : 2000L);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("PTS1000062.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (OrderListResp) responseBean;
                // A successful reply with a null or empty record list goes down the failure path
                // with "暂无数据", so it shows the error view, not the adapter's empty view.
                if (mResp.getREC() == null || mResp.getREC().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, responseBean.getMSG_DAT());
            }

        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) throws IOException {
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the list and scrolls to the top; any other page is appended, so
            // load-more adds to what is shown.
            if (mResp.getPAG_NO().equals("1")) {
                mAdapter.setData(mResp.getREC());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getREC());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (mResp.getPAG_NO().equals(mResp.getPAG_CNT())) {
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_gyg_list_FILL) {
            showError(String.valueOf(args[0]), null);
        }

        // This runs for both message ids, so the refresh spinner stops on success and on failure.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        // SmartRefreshLayout's own load-more is turned off because paging comes from
        // UltimateRecyclerView's load-more listener.
        refreshLayout.setEnableLoadmore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.sxp_top);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));


        enableEmptyView();
        enableLoadMore();

        mAdapter = new OrderListAdapter(getContext());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                OrderInfo info = mAdapter.getItem(position);
                // Only ORD_TYP "1" opens the first detail screen, keyed by KEY_ORDER_NUMBER; any
                // other value, null included, opens the second under "KEY_DATA".
                if ("1".equals(info.getORD_TYP())) {
                    Intent intent = new Intent(getActivity(), YyghOrderInfoActivity.class);
                    intent.putExtra(YyghOrderInfoActivity.KEY_ORDER_NUMBER,info.getHOSP_ORD_ID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GygOrderInfoActivity.class);
                    intent.putExtra("KEY_DATA",info.getHOSP_ORD_ID());
                    startActivity(intent);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page "1" with page size "10".
                mData.setPAG_NO("1");
                mData.setPAG_NUM("10");
                reqOrder();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);

    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With nothing loaded, the footer is reset and no request is sent.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Missing or bad page fields count as 1. With PAG_NO "2" and PAG_CNT "5" the
                    // next request asks for page "3"; with "5" and "5" the footer shows no more.
                    int nowPage = Utils.StringToNumber(mResp.getPAG_NO(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getPAG_CNT(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPAG_NO(String.valueOf(nowPage + 1));
                        mRecycleLoadMore.startLoad();
                        reqOrder();
                    }
                }
            }
        });

    }
}
