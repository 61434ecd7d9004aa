/*
 * Shows a paged, pull-to-refresh list of search results fetched from the "serach/searchLst"
 * endpoint, and opens YgXqActivity for a tapped row. SelectGygListReq builds the request from
 * intent extras plus the page number kept in mData. onDone stores the reply in mResp and hands a
 * message id to call, which fills or extends the adapter. Pull-to-refresh resets the page to "1",
 * while the recycler's load-more listener reads the current and total page from mResp to request
 * the next one. mData and mResp are the shared state that ties request, reply and paging together.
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
import com.meldator.adapter.GygListAdapter;
import com.meldator.bean.req.SearchData;
import com.meldator.bean.resp.GygDoctorListReq;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class GygListActivity extends BaseActivity {
    /**
     * Intent extra keys read on every request; callers put the search text, city id and special id
     * under these names.
     */
    public static String key_SEARCH_CONTENT="SEARCH_CONTENT";
    public static String key_mCityId="mCityId";
    public static String key_SPECIAL_ID="SPECIAL_ID";
    //刷新
    private SmartRefreshLayout refreshLayout;
    //列表
    private UltimateRecyclerView mRecyclerView;
    //适配器
    private GygListAdapter mAdapter;
    //查询数据
    private SearchData mData;
    //底部
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Last successful reply; the load-more listener reads its page counters, so it must be set
     * before a further page can be requested.
     */
    private GygDoctorListReq mResp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_gyg);
        // showLoadFull covers the screen until call runs clossAllLayout or showError; the first
        // request is sent straight away with a fresh SearchData.
        showLoadFull();
        mData = new SearchData();
        SelectGygListReq();
        // The contains check keeps this instance from being registered twice in the shared
        // CacheActivity list.
        if(!CacheActivity.activityList.contains(this)){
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
        // Loading more is handled by the recycler's own listener set up in enableLoadMore, so the
        // refresh layout only does pull-down refresh.
        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();

        mAdapter = new GygListAdapter(this);
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                // Opens the detail screen with the tapped row's tm_id and distance.
                GygDoctorListInfo info=mAdapter.getItem(position);
                Intent intent= new Intent(getApplicationContext(),YgXqActivity.class);
                intent.putExtra(YgXqActivity.key_TM_ID,info.getTm_id());
                intent.putExtra(YgXqActivity.key_distance,info.getTm_dis());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts paging at the first page; call then replaces the adapter data
                // because the reply's page_num is "1".
                mData.setPage_num("1");
                SelectGygListReq();
            }
        });
    }
    private void enableEmptyView() {
        //参数一：空View的布局文件；参数二：空View显示模式（添加移除已存在的空View）
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);

    }

    /**
     * 设置上拉加载
     */
    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With nothing shown yet there is no page info to go on, so the footer is just
                // reset.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                        // Both counters default to 1 when the strings can't be parsed. Example:
                        // page_num "2" and pages "5" give nowPage 2 < maxPage 5, so page "3" is
                        // requested; with page_num "5" the footer switches to no more.
                        int nowPage = Utils.StringToNumber(mResp.getRec_tm_has_page().getPage_num(),1D).intValue();
                        int maxPage = Utils.StringToNumber(mResp.getRec_tm_has_page().getPages(),1D).intValue();
                        if (nowPage >= maxPage) {
                            mRecycleLoadMore.noMore();
                        } else {
                            mData.setPage_num(String.valueOf(nowPage+1));
                            mRecycleLoadMore.startLoad();
                            SelectGygListReq();
                        }
                }
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }
    /***
     * 医护查询
     */
    private void SelectGygListReq() {
        // The intent extras are read again on each call, so only page_num changes between
        // requests; the search type is always "2".
        mData.setSearch_content(getIntent().getStringExtra(key_SEARCH_CONTENT));
        mData.setSearch_typ("2");
        mData.setCity_id(getIntent().getStringExtra(key_mCityId));
        mData.setSpecial_id(getIntent().getStringExtra(key_SPECIAL_ID));
        BaseReq baseReq = new BaseReq("serach/searchLst", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }
    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only replies for the list endpoint are handled here; the superclass onDone still
        // receives every reply.
        if ("serach/searchLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (GygDoctorListReq) responseBean;
                // A success with a null or empty list takes the failure path with the "暂无数据" (no
                // data) text, so it is shown through showError rather than the adapter's empty
                // view.
                if (mResp.getRec_tm_has_page().getList()!=null && !mResp.getRec_tm_has_page().getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS,mResp);
                }else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL,"暂无数据");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL,responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            GygDoctorListReq resp = (GygDoctorListReq) args[0];
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the list and scrolls to the top; any other page is appended to the
            // rows already shown.
            if (resp.getRec_tm_has_page().getPage_num().equals("1")) {
                mAdapter.setData(resp.getRec_tm_has_page().getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(resp.getRec_tm_has_page().getList());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (resp.getRec_tm_has_page().getPage_num().equals(resp.getRec_tm_has_page().getPages())) {
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_gyg_list_FILL) {
            mRecycleLoadMore.done();
            showError(String.valueOf(args[0]),null,"");
        }
        // Runs for both outcomes so the pull-down indicator always stops.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {

    }
}
