/*
 * Shows a paged list of collection entries loaded from the "PTS1000015.dow" service, with
 * pull-to-refresh and scroll-to-load-more. Every time the fragment starts, it makes a new request
 * body and fetches page one. onDone matches the response by key and hands it to call through
 * runCallFunctionInHandler, so call does all the view updates. A first page replaces the list, and
 * later pages are appended. The load-more listener works out the next page from the last
 * successful response (mResp), and refresh resets the page number in the shared request body
 * (mData).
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
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.adapter.MyCollectionAdapter;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.MyCollectionResp;
import com.meldator.bean.vo.MyCollectionInfo;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.RecycleLoadMore;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

public class CollectionDoctorFragment extends BaseFragment {

    /**
     * Set only when a response succeeds. The load-more listener reads its PAG_NO and PAG_CNT to
     * pick the next page, so after a failed call it still describes the last page that loaded.
     */
    private MyCollectionResp mResp;

    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;

    private MyCollectionAdapter mAdapter;
    /**
     * Request body reused for every list request. Refresh and load-more only change its page
     * number, and onStart replaces it so paging starts over.
     */
    private PostData mData;

    private RecycleLoadMore mRecycleLoadMore;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_activity_mycollection);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadFull();
        mData = new PostData();
        // Runs on every start, not just the first, so coming back to the fragment reloads from a
        // fresh request body.
        myCollectionResq();
    }

    @Override
    public void onRefresh() {

    }

    private void myCollectionResq() {
        // The same key string is checked in onDone to pick out this request's response.
        final BaseReq baseReq = new BaseReq("PTS1000015.dow", mData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty,
                UltimateRecyclerView.EMPTY_CLEAR_ALL);
        final TextView emptyView = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Responses with other keys skip this block and only reach super.onDone.
        if ("PTS1000015.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MyCollectionResp) responseBean;
                // A null or empty record list goes down the failure path with a placeholder
                // message, so the success branch of call never receives an empty page.
                if (mResp.getREC() != null && !mResp.getREC().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_SUCCESS, mResp);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_FILL, "暂无数据");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) throws IOException {
        if (id == Constants.WHAT_SUCCESS) {
            final MyCollectionResp resp = (MyCollectionResp) args[0];
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // The page number decides replace or append: "1" resets the adapter and scrolls to the
            // top, while "2", "3" and so on add to the end.
            if ("1".equals(resp.getPAG_NO())) {
                mAdapter.setData(resp.getREC());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(resp.getREC());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (resp.getPAG_NO().equals(resp.getPAG_CNT())) {
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            showError(String.valueOf(args[0]), null);
        }
        // Runs for both success and failure, so the pull-to-refresh indicator always stops once a
        // response is handled.
        refreshLayout.finishRefresh();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void addAction() {
        // The refresh layout's own load-more is turned off, because paging is driven by the
        // recycler view's load-more listener set up in enableLoadMore.
        refreshLayout.setEnableLoadmore(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The empty and load-more views are installed before the adapter is attached, and call
        // later depends on both of them.
        enableEmptyView();
        enableLoadMore();
        mAdapter = new MyCollectionAdapter(getActivity());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                final MyCollectionInfo info = mAdapter.getItem(position);
                Intent i = new Intent(getActivity(), MyhcListInfoActivity.class);
                // The detail screen gets only the clicked entry's DOC_NO.
                i.putExtra(MyhcListInfoActivity.KEY_DOC_NO, info.getDOC_NO());
                startActivity(i);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                mData.setPAG_NO("1");
                // Only the page number is reset. Any other field already on mData is sent again
                // unchanged.
                myCollectionResq();
            }
        });
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // With nothing listed there is no page to continue from, so the footer is just
                // reset.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Both values come from the last successful response. For example, PAG_NO "2"
                    // and PAG_CNT "5" give now 2 and max 5, so page "3" is requested. PAG_NO "5"
                    // gives now >= max and ends paging.
                    int now = Utils.StringToNumber(mResp.getPAG_NO(), 1.0).intValue();
                    int max = Utils.StringToNumber(mResp.getPAG_CNT(), 1.0).intValue();
                    if (now >= max) {
                        mRecycleLoadMore.noMore();
                    } else {
                        ++now;
                        //转数据 调用接口
                        mData.setPAG_NO(String.valueOf(now));
                        // Shows the loading footer until call's done() hides it when the next page
                        // arrives.
                        mRecycleLoadMore.startLoad();
                        myCollectionResq();
                    }
                }
            }
        });
    }
}
