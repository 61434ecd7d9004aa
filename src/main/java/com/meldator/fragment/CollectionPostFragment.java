/*
 * Shows a paged list of posts from the "PTS1000045.dow" service, with pull-to-refresh and
 * load-more. Whenever the fragment resumes, it creates a new request body and fetches the first
 * page under a small loading indicator. onDone sorts the response into success or failure and
 * hands it to call via runCallFunctionInHandler. call replaces the list for page "1" and appends
 * for any later page. Load-more and refresh both change the page fields of the shared postData and
 * reuse PostListReq, and load-more reads page numbers from the last successful postResp.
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
import com.meldator.activity.PostInfoActivity;
import com.meldator.adapter.ForumListAdapter;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.PostRec;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.RecycleLoadMore;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;

public class CollectionPostFragment extends BaseFragment {

    /**
     * Last successful response. Load-more uses its page number and page count, and it is left
     * untouched when a request fails.
     */
    private PostResp postResp;

    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;

    private ForumListAdapter mAdapter;
    /**
     * Shared request body. Refresh and load-more edit its page fields in place, and onResume
     * replaces it with a new one.
     */
    private PostData postData;

    private RecycleLoadMore mRecycleLoadMore;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_post);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadSmall();
        postData = new PostData();
        // Runs on every resume, so returning from a post's detail screen reloads the list from a
        // new request body.
        PostListReq();
    }

    @Override
    public void onRefresh() {

    }

    private void PostListReq() {
        final BaseReq baseReq = new BaseReq("PTS1000045.dow", postData);
        // The wait time passed to the request depends on the page: 0 for page "1" and 2000 for any
        // later page. equals is called on the page number, so postData must already have one set.
        baseReq.setWaitTime(postData.getPAG_NO().equals("1") ? 0L : 2000L);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("PTS1000045.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                // An empty or null record list is reported as a failure with a placeholder text
                // and never reaches the adapter.
                if (postResp.getREC() != null && !postResp.getREC().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_FILL, "暂无数据");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) throws IOException {
        if (id == Constants.WHAT_CALL_SUCCESS) {
            // This local shadows the field. onDone passes in the same object it stored in
            // postResp.
            final PostResp postResp = (PostResp) args[0];
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the adapter contents and scrolls back to the top. For example,
            // page "4" is appended below what is already shown.
            if (postResp.getPAG_NO().equals("1")) {
                mAdapter.setData(postResp.getREC());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(postResp.getREC());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (postResp.getPAG_NO().equals(postResp.getPAG_CNT())) {
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_FILL) {
            showError(String.valueOf(args[0]), null);
        }
        // Called on both outcomes, so a pull-to-refresh always ends after the response is handled.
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
        // Paging comes only from the recycler view's load-more listener, not from the refresh
        // layout.
        refreshLayout.setEnableLoadmore(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // These footer and empty views must exist before the adapter is attached and before call
        // uses them.
        enableEmptyView();
        enableLoadMore();
        mAdapter = new ForumListAdapter(getActivity());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                final PostRec info = mAdapter.getItem(position);
                Intent i = new Intent(getActivity(), PostInfoActivity.class);
                // The post detail screen is opened with the clicked post's INF_ID.
                i.putExtra(PostInfoActivity.KEY_info_id, info.getINF_ID());
                startActivity(i);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                postData.setPAG_NO("1");
                // Refresh resets the page to "1" and the page size to "10". Load-more changes only
                // the page number.
                postData.setPAG_NUM("10");
                PostListReq();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty,
                UltimateRecyclerView.EMPTY_CLEAR_ALL);
        final TextView emptyView = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getActivity());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // If the adapter is empty there is nothing to continue, so the footer is just
                // reset.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // For example, with PAG_NO "1" and PAG_CNT "3" the next request asks for page
                    // "2", and it gets the 2000 wait time because the page is not "1".
                    int now = Utils.StringToNumber(postResp.getPAG_NO(), 1.0).intValue();
                    int max = Utils.StringToNumber(postResp.getPAG_CNT(), 1.0).intValue();
                    if (now >= max) {
                        mRecycleLoadMore.noMore();
                    } else {
                        ++now;
                        //转数据 调用接口
                        postData.setPAG_NO(String.valueOf(now));
                        // The loading footer stays up until call calls done() on the next
                        // successful response.
                        mRecycleLoadMore.startLoad();
                        PostListReq();
                    }
                }
            }
        });
    }
}
