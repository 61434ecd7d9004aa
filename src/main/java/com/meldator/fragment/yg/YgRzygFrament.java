/*
 * Shows a paged list of doctors for the clinic whose id is held in YgXqActivity.tmId, requesting
 * pages from the "gyg/qryDocLst" service. The first request goes out once the activity is created.
 * onDone picks out responses for that key and hands either the response or its error text to
 * call(). call() replaces the list on page "1", appends later pages, and switches between the
 * empty, error and no-more states. Scrolling to the end triggers the load-more listener, which
 * works out the next page from the last response in mResp, writes it into the shared request
 * object mData and sends it again.
 */
package com.meldator.fragment.yg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.adapter.DoctorListAdapter;
import com.meldator.bean.req.TsServiceData;
import com.meldator.bean.resp.YgResp;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class YgRzygFrament extends BaseFragment {
    private UltimateRecyclerView mRecyclerView;
    private DoctorListAdapter mAdapter;
    /**
     * Request body reused for every page; the load-more listener writes the next page number into
     * it before each resend.
     */
    private TsServiceData mData;
    private RecycleLoadMore mRecycleLoadMore;
    private View layoutError;
    /**
     * Latest successful response; call() and the load-more listener read its page_num and pages to
     * decide whether to replace, append or stop.
     */
    private YgResp mResp;
    private ImageView iconError;
    private TextView tvError;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_gyg_rzyg);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here before the first request, so the first page number is whatever
        // TsServiceData holds by default, and later pages build on this same object.
        mData = new TsServiceData();
        SelectDoctorListReq();
    }

    private void SelectDoctorListReq() {
        // The clinic id is read from YgXqActivity's static field on every call, so each page
        // request carries its current value.
        mData.setTm_id(YgXqActivity.tmId);
        BaseReq baseReq = new BaseReq("gyg/qryDocLst", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Responses for other keys pass straight to the base class without touching the list.
        if ("gyg/qryDocLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (YgResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_SUCCESS) {
            layoutError.setVisibility(View.GONE);
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // A first page replaces the adapter's rows and jumps back to the top; any other page
            // is appended below the rows already shown.
            if (mResp.getPage_num().equals("1")) {
                mAdapter.setData(mResp.getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getList());
            }
            // The end is reached when page_num equals pages as strings, e.g. "3" and "3"; an empty
            // list shows the empty view instead.
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (mResp.getPage_num().equals(mResp.getPages())) {
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // The error text is always set, but the error layout only appears when there are no
            // rows, so a failed later page keeps the rows already loaded visible.
            tvError.setText((String) args[0]);
            if (mAdapter.isEmpty()) {
                layoutError.setVisibility(View.VISIBLE);
            }
            clossAllLayout();
        }
    }

    @Override
    public void findViews() {
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        mRecyclerView.setFocusable(false);
        layoutError = findViewById(R.id.layoutError);
        tvError = (TextView) findViewById(R.id.tvError);
        iconError = (ImageView) findViewById(R.id.iconError);

    }

    @Override
    public void addAction() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new DoctorListAdapter(getContext());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                // The tapped row's own doctor number and clinic id are passed as extras, rather
                // than YgXqActivity.tmId.
                GygDoctorListInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), MyhcListInfoActivity.class);
                intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, info.getDoc_no());
                intent.putExtra(MyhcListInfoActivity.KEY_TM_ID, info.getTm_id());
                startActivity(intent);
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView emptyText = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    /**
     * 加载更多.
     */
    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                /**
                 * 此处我们没有使用itemsCount
                 */
                if (mAdapter.isEmpty()) {
                    // With no rows loaded there is nothing to page on from, so the loader is only
                    // reset.
                    mRecycleLoadMore.done();
                } else {
                    // Page numbers arrive as strings; for example page_num "2" and pages "5" give
                    // nowPage 2 and maxPage 5, so page_num "3" is written into mData and
                    // requested.
                    int nowPage = Utils.StringToNumber(mResp.getPage_num(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getPages(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(nowPage + 1));
                        // startLoad shows the footer loader before the request; call() clears it
                        // with done() whether the response succeeds or fails.
                        mRecycleLoadMore.startLoad();
                        SelectDoctorListReq();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
