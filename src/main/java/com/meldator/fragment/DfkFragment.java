/*
 * Shows a paged list of orders from "PTS1000062.dow", always filtered with HOSP_ORD_STS "U", and
 * lets the user cancel an order through "PTS1000070.dow". Both requests send the same mData
 * object, so the cancel request also carries the list's page and status fields. onDone sorts each
 * response into a list result or a cancel result and forwards it through runCallFunctionInHandler
 * to call. A successful cancel reloads the list from page one. Tapping an order opens one of two
 * detail screens depending on its ORD_TYP, and the cancel button asks for confirmation first.
 */
package com.meldator.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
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
import com.meldator.listener.cancleClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.RecycleLoadMore;
import com.meldator.utils.SpaceItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

public class DfkFragment extends BaseFragment {

    /**
     * Last successful list response. call reads the records from this field rather than from its
     * arguments, and load-more reads its page numbers.
     */
    private OrderListResp mResp;

    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;

    private OrderListAdapter mAdapter;
    /**
     * Holds the paging and filter fields for list requests, plus the order id for cancel requests.
     */
    private OrderListData mData;

    private RecycleLoadMore mRecycleLoadMore;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_whole);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadFull();
        showLoadFull();
        mData = new OrderListData();
        // Runs on every start, so the list is reloaded from a new request body each time the
        // fragment becomes visible.
        reqOrder();
    }

    private void reqOrder() {
        // The status filter is set again on every list request, so refresh, load-more and the
        // reload after a cancel all keep it.
        mData.setHOSP_ORD_STS("U");
        BaseReq baseReq = new BaseReq("PTS1000062.dow", mData);
        // The wait time is 0 for page "1" and 2000 for any other page. This needs mData to have a
        // non-null page number.
        baseReq.setWaitTime(mData.getPAG_NO().equals("1") ? 0L : 2000L);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    private void qxOrder(String id) {
        showLoadSmall();
        // The id stays on mData after this, so later list requests also carry it.
        mData.setHOSP_ORD_ID(id);
        BaseReq baseReq = new BaseReq("PTS1000070.dow", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Responses are told apart by key: the list key leads to the gyg_list constants, and the
        // cancel key leads to WHAT_SUCCESS or WHAT_FILL.
        if ("PTS1000062.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (OrderListResp) responseBean;
                // An empty or null list is reported through the failure path with a placeholder
                // text.
                if (mResp.getREC() != null && !mResp.getREC().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, "暂无数据");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000070.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) throws IOException {
        // This branch uses the mResp field set in onDone, not args.
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the orders and scrolls to the top, and any later page is appended.
            // For example, PAG_NO "2" equal to PAG_CNT "2" also turns the footer to no-more.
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
        // This is a separate check for cancel results, evaluated after the list check.
        if (id == Constants.WHAT_SUCCESS) {
            showToastText("取消订单成功");
            // After a successful cancel, the list is fetched again from page "1" with size "10",
            // so the shown orders match the server again.
            mData.setPAG_NO("1");
            mData.setPAG_NUM("10");
            reqOrder();
            // Hides the small loader that qxOrder showed. The failure branch does the same.
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        // Reached for every id, so any pending pull-to-refresh indicator is stopped.
        refreshLayout.finishRefresh();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void addAction() {
        // Paging is handled by the recycler view's load-more listener instead of the refresh
        // layout.
        refreshLayout.setEnableLoadmore(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds spacing between order items, sized from the sxp_top dimension resource.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.sxp_top);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        // The empty and load-more views are set up before the adapter is attached, and call relies
        // on both.
        enableEmptyView();
        enableLoadMore();
        mAdapter = new OrderListAdapter(getContext());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                final OrderInfo info = mAdapter.getItem(position);
                // ORD_TYP "1" opens YyghOrderInfoActivity with KEY_ORDER_NUMBER. Any other type,
                // including null, opens GygOrderInfoActivity with a literal "KEY_DATA" extra. Both
                // receive HOSP_ORD_ID.
                if ("1".equals(info.getORD_TYP())) {
                    Intent i = new Intent(getActivity(), YyghOrderInfoActivity.class);
                    i.putExtra(YyghOrderInfoActivity.KEY_ORDER_NUMBER, info.getHOSP_ORD_ID());
                    startActivity(i);
                } else {
                    Intent i = new Intent(getActivity(), GygOrderInfoActivity.class);
                    i.putExtra("KEY_DATA", info.getHOSP_ORD_ID());
                    startActivity(i);
                }
            }
        });

        // The cancel button only opens a confirmation dialog. The cancel request is sent after the
        // user confirms.
        mAdapter.setCancleClickListenerr(new cancleClickListener() {
            @Override
            public void onclick(View view, int position) {
                final OrderInfo info = mAdapter.getItem(position);
                showCallPhoe(info.getHOSP_ORD_ID());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                mData.setPAG_NO("1");
                mData.setPAG_NUM("10");
                reqOrder();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty,
                UltimateRecyclerView.EMPTY_CLEAR_ALL);
        final TextView emptyView = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // For example, PAG_NO "1" and PAG_CNT "4" lead to a request for page "2". Once
                    // now reaches max, the footer shows no-more.
                    int now = Utils.StringToNumber(mResp.getPAG_NO(), 1.0).intValue();
                    int max = Utils.StringToNumber(mResp.getPAG_CNT(), 1.0).intValue();
                    if (now >= max) {
                        mRecycleLoadMore.noMore();
                    } else {
                        ++now;
                        //转数据 调用接口
                        mData.setPAG_NO(String.valueOf(now));
                        // Shows the loading footer until call's done() clears it.
                        mRecycleLoadMore.startLoad();
                        reqOrder();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    private void showCallPhoe(final String id) {
        // The dialog is kept in tempDialog. Because it cannot be cancelled and buttons do not
        // close it automatically, only the two buttons close it, and each one dismisses it
        // explicitly.
        tempDialog = new AlertDialogWrapper.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定取消订单")
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before qxOrder shows its small loading indicator
                        // and sends the cancel.
                        dialog.dismiss();
                        qxOrder(id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
