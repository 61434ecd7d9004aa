/*
 * Shows the orders returned by order/myOrders with status "U" in a pull-to-refresh list that loads
 * page by page, and lets each order be opened or cancelled. A single request body, mData, carries
 * the status, page number and order id for every request sent through ProcessManager. onDone sorts
 * each response by its key into a what code, and call applies that code to the adapter, the
 * load-more footer and the loading layouts. A successful cancel resets the page to 1 and reloads
 * the list. When the fragment becomes visible, a raised WholeFragment.isResh flag is cleared and
 * starts one automatic refresh.
 */
package com.meldator.fragment.myorder;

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
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.cancleClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.meldator.utils.SpaceItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class DfkFragment extends BaseFragment {


    /**
     * Last list response to arrive in call; call and the load-more listener compare its page_num
     * and pages to decide whether another page exists.
     */
    private OrderListResp mResp;

    /**
     * Shared body for the list and both cancel requests; its fields persist between requests, so a
     * cancel also carries the current status and page number.
     */
    private OrderListData mData;

    private OrderListAdapter mAdapter;

    private SmartRefreshLayout refreshLayout;

    private UltimateRecyclerView mRecyclerView;

    private RecycleLoadMore mRecycleLoadMore;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_whole);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Shows the full-screen loader and sends the first list request with a fresh request body.
        super.onActivityCreated(savedInstanceState);
        showLoadFull();

        showLoadFull();
        mData = new OrderListData();
        reqOrder();
    }

    /**
     * 查询订单
     */
    private void reqOrder() {
        // Set on every list request, so refresh, load-more and the reload after a cancel all keep
        // the same filter.
        mData.setHosp_ord_sts("U");
        // onDone recognises the reply by this key string.
        BaseReq baseReq = new BaseReq("order/myOrders", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    /**
     * 取消订单
     */
    private void qxOrder(String hosp_ord_id) {
        showLoadSmall();
        // The id is written into the shared mData rather than a new body, so the other fields
        // already set travel with the cancel.
        mData.setHosp_ord_id(hosp_ord_id);
        BaseReq baseReq = new BaseReq("order/cancelOrder", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }
    /**
     * 取消订单
     */
    private void gygOrdCancel(String hosp_ord_id) {
        showLoadSmall();
        mData.setHosp_ord_id(hosp_ord_id);
        // Used for orders whose ord_typ is not "1"; its reply key is handled together with
        // order/cancelOrder in onDone.
        BaseReq baseReq = new BaseReq("gyg/gygOrdCancel", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }



    @Override
    public boolean onDone(BaseResp responseBean) {

        // A successful list yields the success code only when it has at least one order; an empty
        // list and a failed request both become the fill code, with a fixed message or the server
        // error plus the "myOrder" tag. Responses with other keys go straight to the base class.
        if ("order/myOrders".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (OrderListResp) responseBean;
                if (mResp.getList() != null && !mResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, "您还没有相关订单- 可以去看看有哪些想买的", "myOrder");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, responseBean.getErr_msg(), "myOrder");
            }
        }else if("order/cancelOrder".equals(responseBean.getKey())||"gyg/gygOrdCancel".equals(responseBean.getKey())){
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object... objects) {
        if (what == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            // Takes the response from the posted arguments rather than relying on the field set in
            // onDone.
            mResp = (OrderListResp) objects[0];
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" means a fresh load (first load, pull-to-refresh or the reload after a
            // cancel), so the rows are replaced and the list scrolls to the top; any other page is
            // appended.
            if (mResp.getPage_num().equals("1")) {
                mAdapter.setData(mResp.getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {//page上拉加载更多
                mAdapter.insert(mResp.getList());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (mResp.getPage_num().equals(mResp.getPages())) {   //设置已经是最后一页了
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        }else if( what== Constants.WHAT_CALL_gyg_list_FILL){
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // The two arguments are the message and the "myOrder" tag passed by onDone.
            showError1(String.valueOf(objects[0]), null, null, String.valueOf(objects[1]));
        }

        if (what == Constants.WHAT_SUCCESS) {
            showToastText("取消订单成功");
            // Restarting at page 1 makes the reload replace the whole list, so the cancelled
            // order's new state is shown.
            mData.setPage_num("1");
            reqOrder();
            clossAllLayout();
        } else if (what == Constants.WHAT_FILL) {
            showToastText(String.valueOf(objects[0]));
            clossAllLayout();
        }
        // Runs for every what code, so the pull-down header is closed after list and cancel
        // results alike.
        refreshLayout.finishRefresh();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }


    @Override
    public void addAction() {
        // Paging comes from the recycler's load-more footer, so the refresh layout is left with
        // only pull-down refresh.
        refreshLayout.setEnableLoadmore(false);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // 给定义一个装饰器  设置分割线
        int space = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration( space));

        enableEmptyView();
        enableLoadMore();
        mAdapter = new OrderListAdapter(getContext());
        // Lets the adapter show the custom footer view installed by enableLoadMore.
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {

                OrderInfo orderInfo = mAdapter.getItem(position);
                // Type "1" opens YyghOrderInfoActivity under its own key; any other type, null
                // included, opens GygOrderInfoActivity with "KEY_DATA".
                if("1".equals(orderInfo.getOrd_typ())) {
                    Intent intent1 = new Intent(getActivity(),YyghOrderInfoActivity.class);
                    intent1.putExtra(YyghOrderInfoActivity.KEY_ORDER_NUMBER,orderInfo.getHosp_ord_id());
                    startActivity(intent1);
                }else {
                    Intent intent1 = new Intent(getActivity(),GygOrderInfoActivity.class);
                    intent1.putExtra("KEY_DATA",orderInfo.getHosp_ord_id());
                    startActivity(intent1);
                }
            }
        });

        mAdapter.setCancleClickListenerr(new cancleClickListener() {
            @Override
            public void onclick(View view, int position) {
                OrderInfo orderInfo = mAdapter.getItem(position);
                // Cancelling first asks for confirmation; the order type is passed on so the
                // dialog can pick the endpoint.
                showCallPhoe(orderInfo.getHosp_ord_id(),orderInfo.getOrd_typ());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page makes call replace the rows instead of appending them.
                mData.setPage_num("1");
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
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // With no rows there is nothing to page after, so the footer is only reset.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Example: page_num "2" and pages "3" give 2 < 3, so page_num becomes "3" and
                    // is requested; once page_num is "3", the check fails and the footer shows no
                    // more. The 1d argument is the default passed for values that do not convert.
                    int page = Utils.StringToNumber(mResp.getPage_num(), 1d).intValue();
                    int pages = Utils.StringToNumber(mResp.getPages(), 1d).intValue();
                    if (page >= pages) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(page + 1));
                        mRecycleLoadMore.startLoad();
                        reqOrder();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * autoDismiss(false) makes each button dismiss the dialog itself, and setCancelable(false)
     * leaves the buttons as the only way to close it. Confirming chooses the endpoint with the
     * same ord_typ "1" rule as the item click.
     */
    private void showCallPhoe(final String hosp_ord_id, final String ord_typ) {
        tempDialog = new AlertDialogWrapper.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定取消订单")
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if("1".equals(ord_typ)){
                            qxOrder(hosp_ord_id);
                        }else{
                            gygOrdCancel(hosp_ord_id);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // WholeFragment raises this flag after a successful cancel; it is cleared here so each
        // raise triggers one refresh. The null check covers calls that come before refreshLayout
        // has been assigned.
        if(WholeFragment.isResh){
            WholeFragment.isResh=false;
            if(refreshLayout!=null){
                refreshLayout.autoRefresh();
            }
        }
    }
}
