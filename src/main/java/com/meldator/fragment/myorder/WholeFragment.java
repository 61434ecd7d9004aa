/*
 * Shows every order returned by order/myOrders, without a status on the request, in a
 * pull-to-refresh list that loads page by page, and lets each order be opened or cancelled. mData
 * is the one request body shared by list and cancel requests; onDone turns each response into a
 * what code, and call updates the adapter, footer and loading layouts. mLoadingMore records
 * whether a list failure belongs to a next-page request, so such failures are handled in the
 * footer instead of replacing the rows with an error screen. After a successful cancel it raises
 * WholeFragment.isResh for DfkFragment to refresh, and on becoming visible it consumes
 * WxfFragment.isResh in the same way.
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

public class WholeFragment extends BaseFragment {

    /**
     * Static, so it is shared across fragment instances; raised here after a successful cancel and
     * cleared by the fragment that reads it when it becomes visible.
     */
    public static boolean isResh = false;

    /**
     * Updated in onDone only by a successful list reply; after a failure it keeps the previous
     * response, which the fill branch in call depends on.
     */
    private OrderListResp mResp;

    private OrderListData mData;

    private OrderListAdapter mAdapter;

    private SmartRefreshLayout refreshLayout;

    private UltimateRecyclerView mRecyclerView;

    private RecycleLoadMore mRecycleLoadMore;

    /**
     * True from the moment loadMore sends a next-page request until the next list result reaches
     * call.
     */
    private boolean mLoadingMore;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_whole);
    }



    @Override
    public void onStart() {
        // onStart runs each time the fragment starts, so returning to it builds a new request body
        // and reloads from scratch behind the full loader.
        super.onStart();
        showLoadFull();
        mData = new OrderListData();
        reqOrder();
    }

    /**
     * 查询订单
     */
    private void reqOrder() {
        // Unlike the status-filtered list, no status is set, so all orders are requested; onDone
        // matches the reply by this key.
        BaseReq baseReq = new BaseReq("order/myOrders", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    /**
     * 取消订单
     */
    private void qxOrder(String hosp_ord_id) {
        showLoadSmall();
        // The id goes into the shared mData, so the cancel carries whatever page number is already
        // set.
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
        BaseReq baseReq = new BaseReq("gyg/gygOrdCancel", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {

        // Empty successful lists and failed requests both become the fill code, with a fixed
        // message or the server error plus the "myOrder" tag; both cancel keys share one pair of
        // codes.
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
            // Cleared first so a later failure is not mistaken for a load-more failure.
            mLoadingMore = false;
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Reads the field set in onDone; page "1" replaces the rows and scrolls up, any other
            // page appends.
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
            // Example: with page 1 shown and page 2 requested, a successful but empty reply has
            // already replaced mResp, so its empty list marks the footer as finished; a failed
            // reply left mResp holding page 1's rows, so the footer is reset and the error is
            // toasted while existing rows stay. A first load, refresh or empty adapter gets the
            // full error screen.
            boolean loadingMore = mLoadingMore;
            mLoadingMore = false;
            if (loadingMore && !mAdapter.isEmpty()) {
                if (mResp.getList() == null || mResp.getList().isEmpty()) {
                    mRecycleLoadMore.noMore();
                } else {
                    mRecycleLoadMore.done();
                    showToastText(String.valueOf(objects[0]));
                }
            } else {
                showError1(String.valueOf(objects[0]), null, null, String.valueOf(objects[1]));
            }
        }

        if (what == Constants.WHAT_SUCCESS) {
            // Makes the status-filtered list reload when it next becomes visible, since it may
            // still show the cancelled order.
            WholeFragment.isResh=true;
            showToastText("取消订单成功");
            // Restarting at page 1 makes the reload replace the whole list.
            mData.setPage_num("1");
            reqOrder();
            clossAllLayout();
        } else if (what == Constants.WHAT_FILL) {
            showToastText(String.valueOf(objects[0]));
            clossAllLayout();
        }
        // Runs for every what code, closing the pull-down header after any result.
        refreshLayout.finishRefresh();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }


    @Override
    public void addAction() {
        // Paging comes from the recycler's footer, so the refresh layout keeps only pull-down
        // refresh.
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
                // Asks for confirmation first, passing the type on so the dialog can pick the
                // endpoint.
                showCallPhoe(orderInfo.getHosp_ord_id(),orderInfo.getOrd_typ());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes call replace rather than append.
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
                    // Example: page_num "1" and pages "2" give 1 < 2, so page "2" is requested;
                    // the 1d argument is the default passed for values that do not convert.
                    int page = Utils.StringToNumber(mResp.getPage_num(), 1d).intValue();
                    int pages = Utils.StringToNumber(mResp.getPages(), 1d).intValue();
                    if (page >= pages) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(page + 1));
                        mRecycleLoadMore.startLoad();
                        // Set just before sending so that a failed reply is routed to the footer
                        // branch in call.
                        mLoadingMore = true;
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


    private void showCallPhoe( final String hosp_ord_id, final String ord_typ) {
        // autoDismiss(false) makes each button dismiss the dialog itself, and setCancelable(false)
        // leaves the buttons as the only way to close it; confirming picks order/cancelOrder for
        // type "1", otherwise gyg/gygOrdCancel.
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
        // A raised WxfFragment.isResh is cleared here so it triggers one refresh; the null check
        // covers calls that come before refreshLayout has been assigned.
        if(WxfFragment.isResh){
            WxfFragment.isResh=false;
            if(refreshLayout!=null){
                refreshLayout.autoRefresh();
            }
        }
    }
}
