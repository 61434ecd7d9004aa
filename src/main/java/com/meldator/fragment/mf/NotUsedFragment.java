/*
 * Shows a paged, pull-to-refresh list of records from the "activity/usrActivity" request sent with
 * pro_sts "1", and opens a detail screen when an item is tapped. onActivityCreated builds the
 * shared request object mData and sends the first request. onDone stores a successful reply in
 * mResp and posts a SUCCESS or FILL message through runCallFunctionInHandler, after which call
 * updates the adapter, footer or error screen. Paging is tracked in mData (page to request), mResp
 * (page shown or in flight) and mLoadMorePage (page last requested by load-more). onDone uses
 * mLoadMorePage to rewind mResp when a request fails.
 */
package com.meldator.fragment.mf;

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
import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.FreeCouponsActivity;
import com.meldator.activity.MedicalTreatmentActivity;
import com.meldator.adapter.NotUserdAdapter;
import com.meldator.bean.req.FreeData;
import com.meldator.bean.resp.FreeResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class NotUsedFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;
    private NotUserdAdapter mAdapter;
    /**
     * Request parameters reused by every Compulsory call, so the page number persists between
     * requests.
     */
    private FreeData mData;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Last successful reply; loadMore moves its page_num forward before the reply arrives.
     */
    private FreeResp mResp;
    /**
     * Page requested by the latest load-more. It is 0 before any load-more and after each
     * pull-to-refresh, and a successful reply leaves it unchanged.
     */
    private int mLoadMorePage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_yg_rzyg);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadFull();
        mData = new FreeData();
        Compulsory();
    }

    /**
     * 强制发送请求，传递请求状态码1  代表未使用
     */
    private void Compulsory() {
        mData.setPro_sts("1");
        BaseReq baseReq = new BaseReq("activity/usrActivity", mData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only replies with this key are handled; every reply is still passed to the superclass,
        // and its result is returned.
        if ("activity/usrActivity".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (FreeResp) responseBean;
                // A null or empty list is a success here but is shown through the FILL branch with
                // a fixed message. This path does not rewind the page; only a failed reply does.
                if (mResp.getList() == null || mResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, "您还没有相关数据", "lq");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
                }
            } else {
                // A failed load-more puts the cached page back so the same page is asked for again.
                if (mResp != null && mLoadMorePage > 1) {
                    // For example, a load-more from page 2 sets mLoadMorePage to 3 and mResp to
                    // "3"; a failure writes "2" back, so the next scroll requests page 3 again.
                    // Values of 0 or 1 leave mResp alone.
                    mResp.setPage_num(String.valueOf(mLoadMorePage - 1));
                }
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, responseBean.getErr_msg(), "lq");
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the list and scrolls to the top, and other pages append. The
            // last-page test compares page_num and pages as strings, for example "4" and "4".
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
        } else if (id == Constants.WHAT_CALL_gyg_list_FILL) {
            // The error screen takes args[0] as its message, args[1] as a further value, and click
            // handlers opening FreeCouponsActivity and MedicalTreatmentActivity.
            mRecycleLoadMore.done();
            showError1(String.valueOf(args[0]), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getContext(),FreeCouponsActivity.class);
                    startActivity(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getContext(),MedicalTreatmentActivity.class);
                    startActivity(intent);
                }
            },String.valueOf(args[1]));

        }
        // Called for both ids, so the refresh header stops after either outcome.
        refreshLayout.finishRefresh();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView= (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        // Paging comes from the recycler view's load-more listener, not from pull-up on this
        // layout.
        refreshLayout.setEnableLoadmore(false);//设置是否可以上拉
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new NotUserdAdapter(getActivity());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mData.setPage_num("1");
                // Clearing mLoadMorePage keeps a failed refresh from rewinding mResp to an earlier
                // load-more page.
                mLoadMorePage = 0;
                Compulsory();
            }
        });
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                FreeInfo info=mAdapter.getItem(position);
                Intent intent=new Intent(getActivity(),CompulsoryActivitiesInfo.class);
                // "1".equals tolerates a null PRO_TYPE. Type "1" sends "mfq"; any other value,
                // null included, sends "yzt", along with the item's pro_id.
                if("1".equals(info.getPRO_TYPE()))
                    intent.putExtra("type", "mfq");
                else
                    intent.putExtra("type", "yzt");
                intent.putExtra("id", info.getPro_id());
                startActivity(intent);
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        // The default text is shown only when the empty layout contains a tvError view.
        if (tvError != null) {
            showError("暂无数据", null);
        }
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getActivity());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With nothing listed, no page is requested and the footer is just reset.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Page strings are converted with Utils.StringToNumber, passing 1d, and
                    // truncated to int. For example, "2" and "5" request page 3, while "5" and "5"
                    // show the no-more footer.
                    int nowPage = Utils.StringToNumber(mResp.getPage_num(), 1d).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getPages(), 1d).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mResp.setPage_num(String.valueOf(nowPage + 1));
                        mData.setPage_num(String.valueOf(nowPage + 1));
                        // Set to the same value just written into mData, so it matches the page
                        // the following Compulsory call sends.
                        mLoadMorePage = nowPage + 1;
                        mRecycleLoadMore.startLoad();
                        Compulsory();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
