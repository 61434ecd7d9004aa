/*
 * Shows one page at a time of the user's orders whose hospital status filter is "P", with
 * pull-to-refresh, load-more paging and cancellation. reqOrder, qxOrder and gygOrdCancel all send
 * requests through ProcessManager using the shared request object mData. onDone sorts replies by
 * request key and posts an id to call, which updates the adapter and the load-more footer. The
 * last list reply is kept in mResp so the load-more listener can work out the next page. findViews
 * must run before addAction, because addAction wires listeners onto refreshLayout and
 * mRecyclerView.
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

public class WxfFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;
    private OrderListAdapter mAdapter;
    private OrderListData mData;
    private OrderListResp mResp;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Public static, so it is one flag shared by every instance; call sets it to true after a
     * successful cancellation.
     */
    public static boolean isResh=false;// 取消订单后刷新
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_whole);
    }

    /**
     * Each start builds a new request object, so any page number set by earlier load-more calls is
     * dropped before the list is fetched again.
     */
    @Override
    public void onStart() {
        super.onStart();
        showLoadFull();
        showLoadFull();
        mData = new OrderListData();
        reqOrder();
    }

    /**
     * Sets the status filter on every call, because the cancel methods and paging change fields on
     * the same mData; the page number is whatever was last set on it.
     */
    private void reqOrder() {
        mData.setHosp_ord_sts("P");

        BaseReq baseReq = new BaseReq("order/myOrders", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    /**
     * Cancellation path for orders of type "1". It reuses mData and changes only the order id, so
     * the reply comes back under the key "order/cancelOrder".
     */
    private void qxOrder(String ordid) {
        showLoadSmall();
        mData.setHosp_ord_id(ordid);
        BaseReq baseReq = new BaseReq("order/cancelOrder", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }
    /**
     * Cancellation path for every other order type; onDone handles its reply in the same branch as
     * order/cancelOrder.
     */
    private void gygOrdCancel(String ordid) {
        showLoadSmall();
        mData.setHosp_ord_id(ordid);
        BaseReq baseReq = new BaseReq("gyg/gygOrdCancel", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }


    /**
     * Sorts replies by the key they were sent with and hands each outcome to call through
     * runCallFunctionInHandler. Replies with any other key are only passed on to the superclass.
     */
    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("order/myOrders".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (OrderListResp) responseBean;
                // A reply that succeeds but has a null or empty list is handled like a failure,
                // with a fixed message and the "myOrder" tag.
                if (mResp.getList() != null && !mResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS,mResp);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, "您还没有相关订单- 可以去看看有哪些想买的", "myOrder");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, responseBean.getErr_msg(), "myOrder");
            }

        } else if ("order/cancelOrder".equals(responseBean.getKey())||
                "gyg/gygOrdCancel".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL,responseBean.getErr_msg());
            }

        }
        return super.onDone(responseBean);
    }

    /**
     * Runs each id posted by onDone. The list ids and the cancel ids are checked in two separate
     * if-chains, and finishRefresh at the end runs for every id, so the pull-to-refresh spinner
     * always stops.
     */
    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();

            // Page "1" replaces the whole adapter list and scrolls to the top. Any other page is
            // appended: with page_num "2", the new rows go below the rows from page 1.
            if (mResp.getPage_num().equals("1")) {
                mAdapter.setData(mResp.getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getList());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else {
                // Compares the strings exactly, so page_num "3" with pages "3" turns the footer
                // into its no-more state.
                if (mResp.getPage_num().equals(mResp.getPages())) {
                    mRecycleLoadMore.noMore();
                }
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_gyg_list_FILL) {
            mRecycleLoadMore.done();
            showError1(String.valueOf(args[0]), null, null, String.valueOf(args[1]));
        }
        // After a successful cancel, paging starts over from page 1, so the list is rebuilt
        // without the cancelled order.
        if(id==Constants.WHAT_SUCCESS){
            isResh=true;
            showToastText("取消订单成功");
            mData.setPage_num( "1");
            reqOrder();
            clossAllLayout();
        }else if(id==Constants.WHAT_FILL){
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);

    }

    /**
     * Turns off SmartRefreshLayout's own load-more, because paging is handled by the
     * UltimateRecyclerView listener set up in enableLoadMore.
     */
    @Override
    public void addAction() {
        refreshLayout.setEnableLoadmore(false);

        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(ms);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration( spacingInPixels));
        enableEmptyView();
        enableLoadMore();

        mAdapter = new OrderListAdapter(getContext());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        // An order of type "1" opens YyghOrderInfoActivity under that activity's key; any other
        // type opens GygOrderInfoActivity with the id under "KEY_DATA".
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                OrderInfo bean = mAdapter.getItem(position);
               if("1".equals(bean.getOrd_typ())) {
                   Intent toOrder = new Intent(getActivity(), YyghOrderInfoActivity.class);
                   toOrder.putExtra(YyghOrderInfoActivity.KEY_ORDER_NUMBER, bean.getHosp_ord_id());
                   startActivity(toOrder);
               } else {
                   Intent toOrder = new Intent(getActivity(), GygOrderInfoActivity.class);
                   toOrder.putExtra("KEY_DATA",bean.getHosp_ord_id());
                   startActivity(toOrder);
               }
            }
        });

        // A pull sets the page back to "1", so call swaps in fresh data instead of appending to
        // the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mData.setPage_num( "1");
                reqOrder();
            }

        });
        // The cancel button only opens a confirmation dialog; nothing is sent until the user
        // confirms.
        mAdapter.setCancleClickListenerr(new cancleClickListener() {
            @Override
            public void onclick(View v, int position) {
                OrderInfo bean = mAdapter.getItem(position);
               showCallPhoe(bean.getHosp_ord_id(),bean.getOrd_typ());
            }
        });
    }


    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView emptyText = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }


    /**
     * The listener reads mResp, which is set only by a successful list reply. Worked example:
     * page_num "2" and pages "3" give i=2 and maxItem=3, so page "3" is requested. Page "3" of "3"
     * makes the footer show no-more.
     */
    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With no rows there is nothing to page, so the footer is reset without sending a
                // request.
                if (mAdapter.isEmpty()) {
                    //加载不到结束
                    mRecycleLoadMore.done();
                } else {
                    // StringToNumber is given 1 as its fallback, so both the current page and the
                    // total page count default to 1.
                    int i = Utils.StringToNumber(mResp.getPage_num(), 1d).intValue();
                    int maxItem = Utils.StringToNumber(mResp.getPages(), 1d).intValue();
                    if (i >= maxItem) {
                        //更多数据加载完毕
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(i + 1));
                        mRecycleLoadMore.startLoad();
                        reqOrder();
                    }
                }
            }

        });

    }

   @Override
   public void onClick(View view) {

   }

    /**
     * Left empty; refreshing is driven by the SmartRefreshLayout listener set in addAction.
     */
    @Override
    public void onRefresh() {

    }

    private void showCallPhoe(final String ordid, final String ordtype) {
        // The dialog is built with autoDismiss(false), so each button closes the dialog itself
        // before acting.
        tempDialog = new AlertDialogWrapper.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定取消订单")
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The type check matches the one in the item click handler: type "1" goes
                        // to order/cancelOrder and all other types go to gyg/gygOrdCancel.
                        if ("1".equals(ordtype)) {
                            qxOrder(ordid);
                        }
                        else {
                            gygOrdCancel(ordid);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads and clears the flag on WholeFragment, not this class's own isResh. The null check
        // matters because this method can be called before findViews has set refreshLayout; in
        // that case the flag is still cleared but no refresh is started.
        if (WholeFragment.isResh) {
            WholeFragment.isResh = false;
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }

        }
    }


}
