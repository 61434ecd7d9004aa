/*
 * Lists only orders filtered by HOSP_ORD_STS "P" in a pull-to-refresh, page-by-page recycler, with
 * the same open and cancel actions as WholeFragment. Each request is queued on ProcessManager with
 * this fragment as the callback. onDone maps the reply key and result to a message code, and call,
 * run through the handler, updates the adapter, the footer and the loading layouts. One
 * OrderListData object holds the page, the size, the status filter and the order ID for both kinds
 * of request, and it is replaced on each onStart. A successful cancel raises isResh so
 * WholeFragment refreshes when it is next shown, and this fragment refreshes in turn when
 * WholeFragment raises its own flag.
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

/**
 * 未消费Fragment
 */
public class WxfFragment extends BaseFragment {

    /**
     * Raised after a cancel succeeds in this tab; only WholeFragment's setUserVisibleHint reads
     * and clears it.
     */
    public static boolean isResh = false;

    // ui
    private SmartRefreshLayout refreshLayout;

    private UltimateRecyclerView mRecyclerView;

    // Data
    private OrderListData mData;

    /**
     * Footer controller; besides the success path, call also resets it on a failed or empty list
     * reply.
     */
    private RecycleLoadMore mRecycleLoadMore;

    private OrderListAdapter mAdapter;

    /**
     * Holds the last successful list reply; loadMore takes the next page from it and only reaches
     * it once the adapter has rows, which needs such a reply.
     */
    private OrderListResp mResp;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_whole);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadFull();
        showLoadFull();
        // Starting with a fresh request object resets paging and clears any order ID left from an
        // earlier cancel.
        mData = new OrderListData();
        reqOrder();
    }

    /**
     * 请求订单列表
     */
    private void reqOrder() {
        // The status filter is set before every list request, so it survives the page and size
        // resets made by a pull and by a cancel.
        mData.setHOSP_ORD_STS("P");
        BaseReq baseReq = new BaseReq("PTS1000062.dow", mData);
        // Page "1" is queued with a wait time of 0 and later pages with 2000.
        baseReq.setWaitTime(mData.getPAG_NO().equals("1") ? 0 : 2000);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    /**
     * 取消订单
     */
    private void qxOrder(String id) {
        showLoadSmall();
        // The cancel request reuses mData, so it also carries the status filter and the current
        // page fields along with the order ID.
        mData.setHOSP_ORD_ID(id);
        BaseReq baseReq = new BaseReq("PTS1000070.dow", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }


    /**
     * 回调方法，processManager调用
     *
     * @param responseBean processManager传回的
     */
    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only routes: the reply key picks list or cancel handling and the result picks a success
        // or failure code, and the drawing is left to call on the handler. A null or empty REC
        // counts as a failure carrying "暂无数据".
        if ("PTS1000062.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (OrderListResp) responseBean;
                if (mResp.getREC() == null || mResp.getREC().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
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


        // The base handler sees every reply after this routing.
        return super.onDone(responseBean);
    }

    /**
     * 最终显示线程
     */
    @Override
    public void call(int what, Object... args) throws IOException {
        if (what == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // A first-page reply replaces the rows and jumps to the top; a later page is appended
            // below the rows already shown.
            if (mResp.getPAG_NO().equals("1")) {
                mAdapter.setData(mResp.getREC());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getREC());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else {
                // The footer stops offering more only when the two page strings match exactly, for
                // example "4" and "4".
                if (mResp.getPAG_NO().equals(mResp.getPAG_CNT())) {
                    mRecycleLoadMore.noMore();
                }
            }
            clossAllLayout();

        } else if (what == Constants.WHAT_CALL_gyg_list_FILL) {
            // Unlike WholeFragment, a failed or empty page keeps the rows already shown. With rows
            // present, the message appears as a toast and the loading layouts close; only an empty
            // adapter gets the full error view.
            mRecycleLoadMore.done();
            if (mAdapter.isEmpty()) {
                showError(String.valueOf(args[0]), null);
            } else {
                showToastText(String.valueOf(args[0]));
                clossAllLayout();
            }
        }

        if (what == Constants.WHAT_SUCCESS) {
            // Flags WholeFragment for refresh, then reloads page 1 with 10 rows so this list
            // reflects the cancel.
            isResh = true;
            showToastText("取消订单成功");
            mData.setPAG_NO("1");
            mData.setPAG_NUM("10");
            reqOrder();
            clossAllLayout();
        } else if (what == Constants.WHAT_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        // Every message code ends here, so the refresh header is finished whatever the result.
        refreshLayout.finishRefresh();
    }

    /**
     * 初始化子控件
     */
    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        // Load-more on the refresh layout is switched off; paging comes only from the recycler
        // listener set in enableLoadMore.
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
                OrderInfo temp = mAdapter.getItem(position);
                // Type "1" goes to YyghOrderInfoActivity; any other ORD_TYP value goes to
                // GygOrderInfoActivity. Each is given the order's HOSP_ORD_ID.
                if ("1".equals(temp.getORD_TYP())) {
                    Intent intent = new Intent(getActivity(), YyghOrderInfoActivity.class);
                    intent.putExtra(YyghOrderInfoActivity.KEY_ORDER_NUMBER, temp.getHOSP_ORD_ID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GygOrderInfoActivity.class);
                    intent.putExtra("KEY_DATA", temp.getHOSP_ORD_ID());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always asks for page "1" with size "10", and reqOrder adds the status
                // filter again.
                mData.setPAG_NO("1");
                mData.setPAG_NUM("10");
                reqOrder();
            }
        });
        mAdapter.setCancleClickListenerr(new cancleClickListener() {
            @Override
            public void onclick(View v, int position) {
                OrderInfo temp = mAdapter.getItem(position);
                // Shows the confirm dialog; the cancel request is sent only from its positive
                // button.
                showCallPhoe(temp.getHOSP_ORD_ID());
            }
        });
    }

    /**
     * 初始化空布局
     */
    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        View emptyView = mRecyclerView.getEmptyView();
        TextView tvError = (TextView) emptyView.findViewById(R.id.tvError);
    }

    /**
     * 初始化加载更多布局
     */
    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // An empty adapter means there is no reply to page from, so the footer is reset
                // and nothing is requested.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                    return;
                }
                // For PAG_NO "1" and PAG_CNT "1", nowPage equals maxPage and the footer shows
                // noMore; for "1" and "3", page "2" is requested with the footer in its loading
                // state.
                int nowPage = Utils.StringToNumber(mResp.getPAG_NO(), 1.0).intValue();
                int maxPage = Utils.StringToNumber(mResp.getPAG_CNT(), 1.0).intValue();
                if (nowPage >= maxPage) {
                    mRecycleLoadMore.noMore();
                    return;
                }
                mData.setPAG_NO(String.valueOf(nowPage + 1));
                mRecycleLoadMore.startLoad();
                reqOrder();
            }
        });
    }


    /**
     * 点击事件回调
     *
     * @param v 按钮控件
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
    }

    private void showCallPhoe(final String id) {
        // Neither button closes the dialog automatically and it cannot be cancelled from outside,
        // so each listener dismisses it before acting.
        tempDialog = new AlertDialogWrapper.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定取消订单")
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // dismiss runs first; qxOrder then shows the small loading layout and
                        // sends the request.
                        qxOrder(id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Triggered by a cancel in WholeFragment. The flag is cleared before refreshing, so one
        // cancel causes one auto-refresh, and refreshLayout is null-checked because this hint can
        // arrive before the views are bound.
        if (WholeFragment.isResh) {
            WholeFragment.isResh = false;
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
