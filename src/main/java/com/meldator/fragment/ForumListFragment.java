/*
 * Shows one forum's post list as a tab page: the arguments give the forum id and tab position, and
 * the first page is requested when the tab is visible and its flag allows it. Requests go through
 * ProcessManager with the key forum/medForumLst, and onDone keeps the reply in postResp for paging
 * and posts it to call through the base Handler, which closes the loading and error overlays.
 * Pull-to-refresh resets page_num to 1, load-more asks for the next page until the page count is
 * reached, and a DyzBean event named post triggers a refresh. Tapping a row opens that post's
 * details.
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
import com.meldator.activity.post.MyPostActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.adapter.ForumListAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.PostRec;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.receiver.EventHelper;
import com.meldator.receiver.Register;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ForumListFragment extends BaseFragment {


    private String name;
    private String mId;

    private ForumListAdapter mAdapter;
    private RecycleLoadMore mRecycleLoadMore;

    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;
    private PostData postData;
    /**
     * The last successful list reply; load-more reads its page_num and pages values.
     */
    private PostResp postResp;

    //判断是哪一个Tab
    private int tabSize =0 ;
    private int position =0;
    /**
     * One flag per tab, all filled from the same isRun argument; loadData reads the entry at
     * position.
     */
    List<Boolean> mlist;


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Rebuilt on every setArguments call; for example, size 3 with isRun true gives [true,
        // true, true].
        mlist = new ArrayList<>();
        name = args.getString("name");
        mId = args.getString("id");
        tabSize = args.getInt("size");
        position =args.getInt("position");
        for (int i = 0; i <tabSize ; i++) {
            mlist.add(args.getBoolean("isRun"));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Delegates to the base overload so the forum layout is inflated and findViews runs.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_activity_forum);
    }
    //收到 post 事件时刷新

    @Register
    public void onEvent(DyzBean bean) {
        // Only events named post refresh the list; autoRefresh runs the pull-to-refresh listener,
        // which reloads page one.
        if ("post".equals(bean.getmName())) {
            refreshLayout.autoRefresh();
        }
    }
    /**
     * Page-view timing is reported under this name between onResume and onPause.
     */
    String mPageName ="The article lists";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        EventHelper.getInstance().register(this);
        postData =new PostData();
        // super has already run addAction, so the views and listeners exist before this first load
        // attempt.
        loadData();
    }



    @Override
    protected void loadData() {
        super.loadData();
        // Loads only when the tab is visible and its flag at position is true; position must be
        // smaller than the size argument.
        if (mIsVisible) {
            if (mlist.get(position)) {
                showLoadSmall();
                // A fresh PostData drops any page_num set by earlier paging.
                postData = new PostData();
                PostListReq();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    private void PostListReq() {
        // The forum id is set on each request because postData may have been replaced; the reply
        // comes back to onDone under forum/medForumLst.
        postData.setForum_id(mId);
        BaseReq baseReq = new BaseReq("forum/medForumLst",postData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);

    }


    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        // Paging is done by the recycler's load-more footer, so the refresh layout's own load-more
        // is turned off.
        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The empty and load-more views are set up before the adapter is attached.
        enableEmptyView();
        enableLoadMore();
        mAdapter = new ForumListAdapter(getActivity());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                PostRec info = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), PostDetailsActivity.class);
                intent.putExtra(PostDetailsActivity.KEY_info_id,info.getInf_id());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page 1 on the current PostData.
                postData.setPage_num("1");
                PostListReq();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        if (tvError != null) {
            tvError.setText("暂无数据");
        }
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getActivity());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With no items there is nothing to page, so the footer is finished at once.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Page numbers come from the last reply and default to 1 when a field can't be
                    // parsed. For example, page_num 2 of pages 5 requests page 3, while page_num 5
                    // of 5 shows no more.
                    int nowPage = Utils.StringToNumber(postResp.getPage_num(),1d).intValue();
                    int maxPage = Utils.StringToNumber(postResp.getPages(),1d).intValue();
                    if(nowPage >= maxPage){
                        mRecycleLoadMore.noMore();
                    }else{
                        postData.setPage_num(String.valueOf(++nowPage));
                        mRecycleLoadMore.startLoad();
                        PostListReq();
                    }

                }
            }
        });
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("forum/medForumLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                // Posted to the Handler so call runs on the main thread; the reply is also kept
                // for load-more.
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);

            } else {
                // On failure, the server's error message is passed as the only value.
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL,responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int which, Object... values) {

        if (which == Constants.WHAT_CALL_SUCCESS) {

        }
        // Every result, whether success or failure, closes the loading and error overlays.
        clossAllLayout();

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same mPageName.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Opens the user's post list only when the result code is LOGIN_RESULT_OK; requestCode is
        // not checked.
        if(resultCode == Constants.LOGIN_RESULT_OK){
            Intent intent = new Intent(getActivity(), MyPostActivity.class);
            startActivity(intent);
        }
    }
}
