/*
 * Lists the user's own posts with pull-to-refresh from a SmartRefreshLayout and paged load-more
 * from the UltimateRecyclerView and its RecycleLoadMore footer. Each page is requested with the
 * "PTS1000039.dow" key using postData's page fields. onDone stores the response and passes a what
 * code to call, which replaces the rows for page 1 and adds them after the current rows for later
 * pages. A row tap opens PostInfoActivity with that post's id, and onResume refreshes once
 * whenever PostInfoActivity.isRefresh is set.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.ForumListAdapter;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.PostRec;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.RecycleLoadMore;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/*
 * 我的帖子
 */
public class MyPostActivity extends BaseActivity {
    private UltimateRecyclerView mRecyclerView;
    private ForumListAdapter mAdapter;
    private PostData postData;
    /**
     * Last successful response, or null until one arrives; load-more and call read its page number
     * and page count.
     */
    private PostResp postResp;

    private RecycleLoadMore mRecycleLoadMore;
    private SmartRefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_my_post);

        // The loading view shown here is closed by clossAllLayout in call when a page arrives.
        showLoadSmall();
        postData = new PostData();
        PostListReq();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        // The layout's own load-more is off, because paging is driven by the recycler view's
        // listener in enableLoadMore.
        refreshLayout.setEnableLoadmore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        enableEmptyView();
        enableLoadMore();

        mAdapter = new ForumListAdapter(this);
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                // The tapped post's id is passed under PostInfoActivity.KEY_info_id.
                PostRec info = mAdapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), PostInfoActivity.class);
                intent.putExtra(PostInfoActivity.KEY_info_id, info.getINF_ID());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resets to page 1 with a page size of 10, so call replaces the list
                // instead of adding to it.
                postData.setPAG_NO("1");
                postData.setPAG_NUM("10");
                PostListReq();
            }

        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // PostInfoActivity 标记需要刷新时自动刷新
        if (PostInfoActivity.isRefresh) {
            // The flag is cleared before refreshing, so one change seen there causes one refresh.
            // autoRefresh runs the refresh listener above.
            PostInfoActivity.isRefresh = false;
            refreshLayout.autoRefresh();
        }
    }


    // 设置空数据等待视图
    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        //提示文案
        TextView view = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }


    // 加载更多
    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // 列表为空时不加载更多
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                    return;
                }

                // For example PAG_NO "1" and PAG_CNT "4" request page 2 and show the loading
                // footer; "4" of "4" switches the footer to no more.
                int nowPage = Utils.StringToNumber(postResp.getPAG_NO(), 1D).intValue();
                int maxPage = Utils.StringToNumber(postResp.getPAG_CNT(), 1D).intValue();

                if (nowPage >= maxPage) {
                    mRecycleLoadMore.noMore();
                } else {
                    postData.setPAG_NO(String.valueOf(++nowPage));
                    mRecycleLoadMore.startLoad();
                    PostListReq();
                }
            }
        });
    }


    @Override
    public BaseFragment getFragment() {
        return null;
    }


    private void PostListReq() {
        BaseReq baseReq = new BaseReq("PTS1000039.dow", postData);
        // The first page is sent with a wait time of 0 and later pages with 2000.
        baseReq.setWaitTime(postData.getPAG_NO().equals("1") ? 0 : 2000);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("PTS1000039.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                // A successful response with no records is handled as a failure with a fixed
                // no-data message, so call shows the error view.
                if (postResp.getREC() == null || postResp.getREC().isEmpty())
                    runCallFunctionInHandler(Constants.WHAT_CALL_FILL, "暂无数据");
                else
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();

            // Page 1 replaces the rows and scrolls to the top; any other page is added after the
            // current rows.
            if (postResp.getPAG_NO().equals("1")) {
                mAdapter.setData(postResp.getREC());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else
                mAdapter.insert(postResp.getREC());

            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else {
                // Plain string compare: the footer shows no more when the page equals the page
                // count, as with "3" and "3".
                if (postResp.getPAG_NO().equals(postResp.getPAG_CNT()))
                    mRecycleLoadMore.noMore();
            }

            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_FILL) {
            // A failure only shows the error view with the message; the rows stay as they are.
            this.showError(String.valueOf(args[0]), null);
        }
        // Runs on both outcomes, so the pull header always closes.
        refreshLayout.finishRefresh();
    }


    @Override
    public void onClick(View v) {

    }
}
