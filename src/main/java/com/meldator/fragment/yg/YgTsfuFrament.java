/*
 * Shows a paged list of service packages for the clinic in YgXqActivity.tmId, fetched from the
 * "gyg/qryGoodsLst" service. Each onStart shows the full-screen loader, builds a fresh request
 * object mData and sends it. onDone filters responses by that key and passes the result or the
 * error text on to call(). call() replaces the rows for page "1", appends other pages, shows the
 * empty view or marks the end, and reports failures as a toast. The load-more listener computes
 * the next page from mResp and resends mData, and tapping a row opens GygPayInfoActivity for that
 * package.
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
import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.adapter.TsServiceAdapter;
import com.meldator.bean.req.TsServiceData;
import com.meldator.bean.resp.TsServiceResp;
import com.meldator.bean.vo.TsServviceInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class YgTsfuFrament extends BaseFragment {
    private UltimateRecyclerView mRecyclerView;
    private TsServiceAdapter mAdapter;
    private TsServiceData mData;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Last successful response; its page_num and pages drive both call() and the load-more
     * listener.
     */
    private TsServiceResp mResp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_yg_tsfw);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so the list is requested anew
        // from a new TsServiceData each time, dropping any page number the load-more listener had
        // set.
        showLoadFull();
        mData = new TsServiceData();
        TsServiceReq();
    }

    private void TsServiceReq() {
        mData.setTm_id(YgXqActivity.tmId);
        BaseReq baseReq = new BaseReq("gyg/qryGoodsLst", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("gyg/qryGoodsLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (TsServiceResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS, mResp);
            } else {
                // A failed request leaves the current list unchanged; call() shows the message.
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg(), "sf");
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the rows and scrolls to the top; later pages are appended.
            if (mResp.getPage_num().equals("1")) {
                mAdapter.setData(mResp.getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getList());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (mResp.getPage_num().equals(mResp.getPages())) {
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Failures only produce a toast; unlike an empty result, no empty or error view is
            // shown here.
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
    }

    @Override
    public void findViews() {
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        mRecyclerView.setFocusable(false);
    }

    @Override
    public void addAction() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new TsServiceAdapter(getContext());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                // Product id and clinic id come from the tapped row itself.
                TsServviceInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), GygPayInfoActivity.class);
                intent.putExtra(GygPayInfoActivity.key_PROD_ID, info.getProd_id());
                intent.putExtra(GygPayInfoActivity.key_TM_ID, info.getTm_id());
                startActivity(intent);
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView emptyText = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        ImageView iconError = (ImageView)mRecyclerView.getEmptyView().findViewById(R.id.iconError);
        // When the empty layout has a tvError view, the icon and the empty-state text are set;
        // otherwise the icon is hidden.
        if(emptyText != null){
            iconError.setVisibility(View.VISIBLE);
            iconError.setImageResource(R.mipmap.pic_expect);
            emptyText.setText("该医馆暂未提供特色疗法服务套餐，敬请期待");
        }else{
            iconError.setVisibility(View.GONE);
        }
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
                    // No rows means there is no page to continue from, so the loader is only
                    // reset.
                    mRecycleLoadMore.done();
                } else {
                    // For example, page_num "1" and pages "2" give nowPage 1 below maxPage 2, so
                    // page "2" is requested; with page_num "2" the listener calls noMore instead.
                    int nowPage = Utils.StringToNumber(mResp.getPage_num(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getPages(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(nowPage + 1));
                        // startLoad shows the footer loader; call() ends it with done() on success
                        // or failure.
                        mRecycleLoadMore.startLoad();
                        TsServiceReq();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
