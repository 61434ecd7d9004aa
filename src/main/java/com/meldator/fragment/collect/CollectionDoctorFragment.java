/*
 * Lists the user's saved doctors page by page: pull-to-refresh reloads from the first page, and
 * scrolling to the end fetches the next. Both paths write the page number into the shared request
 * object mData and send usr/usrFavLst. onDone keeps the response in mResp and posts a success or
 * failure id. call then either replaces or extends the adapter's list, or shows an error view
 * whose button posts tab events and closes the activity. onResume triggers autoRefresh, so the
 * list reloads from page 1 each time the fragment resumes.
 */
package com.meldator.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.meldator.bean.vo.EventCurr;
import com.meldator.bean.vo.EventTab;
import com.meldator.bean.vo.MyCollectionInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public class CollectionDoctorFragment extends BaseFragment {

    /*UI*/
    private SmartRefreshLayout refreshLayout;
    /**
     * Footer for the recycler's paging; done, noMore and startLoad set its state.
     */
    private RecycleLoadMore mRecycleLoadMore;
    private UltimateRecyclerView mRecyclerView;
    private MyCollectionAdapter mAdapter;

    /*数据*/
    private PostData mData;
    /**
     * Most recent list response; call and the load-more listener both read its page_num and pages.
     */
    private MyCollectionResp mResp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState,
                R.layout.sxp_activity_mycollection);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadFull();
        // mData is created here, before onResume, so it exists by the time autoRefresh reaches the
        // refresh listener that writes its page number.
        mData = new PostData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.autoRefresh();
    }

    private void myCollectionResq(){
        BaseReq baseReq = new BaseReq("usr/usrFavLst", mData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    @Override
    public void onRefresh() {
    }

    private void enableEmptyView(){
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView view = (TextView)
                mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("usr/usrFavLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MyCollectionResp) responseBean;
                // A null or empty list, whether on the first page or a later one, goes to the
                // error path with the empty-favourites message instead of the success path.
                if (mResp.getList()==null || mResp.getList().isEmpty()) {
                    // The second argument reaches call and is passed as the last argument of
                    // showError1.
                    runCallFunctionInHandler(Constants.WHAT_FILL, "您还没有相关收藏", "scys");
                    return super.onDone(responseBean);
                }
                runCallFunctionInHandler(Constants.WHAT_SUCCESS, mResp);

            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg(), "scys");
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_SUCCESS){
            mRecycleLoadMore.done();
            // Page "1" replaces the adapter's data and any other page appends to it, which is how
            // a refresh drops the previous pages.
            if ("1".equals(mResp.getPage_num())) {
                mAdapter.setData(mResp.getList());
            } else {
                mAdapter.insert(mResp.getList());
            }
            mAdapter.notifyDataSetChanged();
            // Page_num "3" with pages "3" marks the footer as having no more; the comparison is
            // string equality, so both values must use the same text form.
            if (!mAdapter.isEmpty() && mResp.getPage_num().equals(mResp.getPages())) {
                mRecycleLoadMore.noMore();
            }

            clossAllLayout();
        }else if (id==Constants.WHAT_FILL) {
            // The button handler posts sticky EventTab(1) and EventCurr(0) before finishing the
            // activity, so subscribers that register afterwards still receive them.
            showError1(String.valueOf(args[0]), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发送事件通知页面切换
                    EventBus.getDefault().postSticky(new EventTab(1));
                    EventBus.getDefault().postSticky(new EventCurr(0));
                    getActivity().finish();
                }
            }, null, String.valueOf(args[1]));
        }
        // Ends the pull-to-refresh animation after either outcome.
        refreshLayout.finishRefresh();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        // Paging is driven by the recycler's load-more footer rather than the refresh layout's own
        // load-more.
        refreshLayout.setEnableLoadmore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new MyCollectionAdapter(getActivity());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            // Opens the doctor's page for the tapped row, passing its doc_no.
            @Override
            public void onItemOlick(int position) {
                //医生首页
                MyCollectionInfo listBean = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), MyhcListInfoActivity.class);
                intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, listBean.getDoc_no());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, and call then replaces the list with that
                // response.
                mData.setPage_num("1");
                myCollectionResq();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {

                // With nothing listed there is no page to continue from, so the footer is reset
                // and no request is sent.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                    return;
                }
                // Page values arrive as strings and are converted with 1 as the second argument.
                // For page "2" of "3" the next request asks for page 3, while page "3" of "3"
                // marks the footer as finished.
                int page = Utils.StringToNumber(mResp.getPage_num(), 1d).intValue();
                int pages = Utils.StringToNumber(mResp.getPages(), 1d).intValue();
                if (page >= pages) {
                    mRecycleLoadMore.noMore();
                    return;
                }

                mData.setPage_num(String.valueOf(page + 1));
                // The footer enters its loading state before the request, and call sets it back
                // with done when the page arrives.
                mRecycleLoadMore.startLoad();

                myCollectionResq();
            }
        });
    }
}
