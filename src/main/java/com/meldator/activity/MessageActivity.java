/*
 * Shows a paged list of notifications from usr/pushMegList with pull-to-refresh and a load-more
 * footer. MsgReq sends mData through ProcessManager, onDone sorts the reply by key, and call fills
 * or extends the adapter. mData is reused across requests: its page is reset to 1 on refresh and
 * advanced by load-more from the page numbers in the last response held in mResp. Tapping an entry
 * marks it read and opens MessageInfoActivity with the entry's journal number.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.MessageAdapter;
import com.meldator.bean.req.MsgData;
import com.meldator.bean.resp.MsgResp;
import com.meldator.bean.vo.MsgInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.meldator.utils.DataKeeper;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * @description 系统通知
 */

public class MessageActivity extends BaseActivity {
    /**
     * Set to true after a detail screen is opened; it is public and static so code outside this
     * class can read it, and nothing here resets it.
     */
    public static boolean isResh = false;
    private MessageAdapter mAdapter = null;
    private UltimateRecyclerView mRecyclerView;
    private RecycleLoadMore mRecycleLoadMore;
    private SmartRefreshLayout refreshLayout;
    private MsgResp mResp;
    private MsgData mData;
    /**
     * True while the pending request fetches a following page; a failure then ends paging instead
     * of showing the error view.
     */
    private boolean mLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_message);
        showLoadFull();
        mData = new MsgData();
        // mData is created just before the first request because MsgReq sends it as it stands.
        MsgReq();
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {

        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new MessageAdapter(this);
        mAdapter.enabled_custom_load_more_view = true;
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                MsgInfo info = mAdapter.getItem(position);
                // The entry is recorded as read in DataKeeper under its journal number, and its
                // status is set to 0 in memory, before the detail screen opens.
                DataKeeper.putBoolean(MessageActivity.this, info.getMess_jrn_no(), true);
                info.setMess_sts("0");
                Intent intent = new Intent(getApplicationContext(), MessageInfoActivity.class);
                intent.putExtra(MessageInfoActivity.KEY_jnr, info.getMess_jrn_no());
                startActivity(intent);
                isResh = true;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes call replace the list instead of appending.
                mData.setPage_num("1");
                mLoadingMore = false;
                MsgReq();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView view = ((TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError));

    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Worked case: page_num 1 with pages 4 requests page 2; when page_num reaches
                    // pages the footer shows no more and nothing is sent.
                    int nowPage = Utils.StringToNumber(mResp.getPage_num(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getPages(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(nowPage + 1));
                        mRecycleLoadMore.startLoad();
                        mLoadingMore = true;
                        MsgReq();
                    }
                }
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * 通知公告分页
     */
    private void MsgReq() {
        BaseReq baseReq = new BaseReq("usr/pushMegList", mData);
        // The application context, not the activity, is passed to ProcessManager; this activity is
        // still the callback.
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("usr/pushMegList".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MsgResp) responseBean;
                // An empty or missing list goes through the failure id with a no-data text, so
                // during load-more it ends paging.
                if (mResp.getList() == null || mResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_MSG_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_MSG_SUCCESS);
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_MSG_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_MSG_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page 1 replaces the list and scrolls to the top, and later pages append; a page
            // string equal to pages stops further loading.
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
        } else if (id == Constants.WHAT_CALL_MSG_FILL) {
            // Any failure during load-more, including an empty page, only marks the footer as
            // having no more; otherwise showError takes the message with an empty third argument.
            if (mLoadingMore) {
                mRecycleLoadMore.noMore();
            } else {
                showError(String.valueOf(args[0]), null, "");
            }
        }

        // Stops a pull-to-refresh spinner after either outcome.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {

    }
}
