/*
 * Shows a paged, pull-to-refresh list of doctors fetched from the server, and opens a doctor's
 * detail screen when a row is tapped. Search filters come from Intent extras stored under the key_
 * constants and are copied into one shared TsServiceData, whose page number is set to "1" on
 * refresh and advanced on load-more. onDone stores a successful reply in mResp and hands a
 * WHAT_SUCCESS or WHAT_FILL message through runCallFunctionInHandler to call. call then replaces
 * the list for page "1" or appends to it for later pages. A request is sent only when the Intent
 * carries SEARCH_CONTENT.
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
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.DoctorListAdapter;
import com.meldator.bean.req.TsServiceData;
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

public class DoctorListAvtivity extends BaseActivity {
    /**
     * Extra keys a caller puts on the launching Intent; mSearchReq reads SEARCH_CONTENT, mCityId,
     * key_depID and SPECIAL_ID, and SelectDoctorListReq reads TM_ID.
     */
    public static String key_TM_ID = "TM_ID";
    public static String key_SPECIAL_ID = "SPECIAL_ID";
    public static String key_SEARCH_CONTENT = "SEARCH_CONTENT";
    public static String key_mCityId = "mCityId";
    public static String key_key_depID = "key_depID";

    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;
    private DoctorListAdapter mAdapter;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Request body reused for every list request, so the page number set by refresh or load-more
     * is sent with the next mSearchReq along with the search filters.
     */
    private TsServiceData mData;
    /**
     * Latest successful list reply; load-more and call read its page_num and pages, and load-more
     * only does so when the adapter is non-empty, which happens only after a successful reply has
     * been stored here.
     */
    private GygDoctorListReq mResp;

    @Override
    protected void onCreate (  Bundle savedInstanceState ) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.sxp_activity_doctor_list);
        mData = new TsServiceData ();
        showLoadFull ();
        // Without a SEARCH_CONTENT extra, no request is sent here, on refresh or on load-more.
        if (getIntent ().getStringExtra (key_SEARCH_CONTENT) != null) {
            mSearchReq ();
        }
        // The contains check keeps this activity from being added to CacheActivity's list a second
        // time.
        if (!CacheActivity.activityList.contains (this)) {
            CacheActivity.addActivity (this);
        }
    }

    @Override
    protected void onResume () {
        super.onResume ();
    }

    @Override
    public void findViews () {
        refreshLayout = (SmartRefreshLayout) findViewById (R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById (R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction () {
        // Paging is done by the recycler's load-more view rather than the refresh layout's footer,
        // so the refresh layout only handles pull-to-refresh.
        refreshLayout.setEnableLoadmore (false);  //不第二次加载
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager (this);
        linearLayoutManager.setOrientation (LinearLayoutManager.VERTICAL);  //设置列表垂直标识
        mRecyclerView.setLayoutManager (linearLayoutManager);
        enableEmptyView ();  //无数据显示界面
        enableLoadMore ();  //  加载更多
        mAdapter = new DoctorListAdapter (this);
        // Lets the adapter show the custom load-more view that enableLoadMore installs on the
        // recycler.
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter (mAdapter);
        mAdapter.setListener (new onItemClickListener () {
            @Override
            public void onItemOlick (  int position  ) {
                // The tapped position indexes the adapter's data; that doctor's doc_no and tm_id
                // are passed as extras to MyhcListInfoActivity.
                GygDoctorListInfo info = mAdapter.getItem (position);
                Intent intent = new Intent (getApplicationContext (), MyhcListInfoActivity.class);
                intent.putExtra (MyhcListInfoActivity.KEY_DOC_NO, info.getDoc_no ());
                intent.putExtra (MyhcListInfoActivity.KEY_TM_ID, info.getTm_id ());
                startActivity (intent);
            }
        });

        refreshLayout.setOnRefreshListener (new OnRefreshListener () {
            @Override
            public void onRefresh (  RefreshLayout refreshlayout  ) {
                // Resetting to page 1 makes call replace the list instead of appending to it when
                // the reply arrives.
                mData.setPage_num ("1");
                if (getIntent ().getStringExtra (key_SEARCH_CONTENT) != null) {
                    mSearchReq ();
                }
            }
        });
    }

    private void enableEmptyView (  ) {
        // Installs sxp_recycler_empty as the view that call shows when the adapter is still empty
        // after a successful reply.
        mRecyclerView.setEmptyView (R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView ().findViewById (R.id.tvError);
    }

    private void enableLoadMore () {
        mRecycleLoadMore = new RecycleLoadMore (this);
        mRecyclerView.setLoadMoreView (mRecycleLoadMore.getView ());  //设置显示视图
        mRecyclerView.setOnLoadMoreListener (new UltimateRecyclerView.OnLoadMoreListener () {
            @Override
            public void loadMore (  int itemsCount, final int maxLastVisiblePosition  ) {
                // An empty adapter means no page has loaded yet, so there is nothing to page from
                // and the footer is only reset.
                if (mAdapter.isEmpty ()) {
                    mRecycleLoadMore.done ();
                } else {
                    // Page values arrive as strings and are converted with 1 as the default
                    // argument. For example, page_num "2" with pages "2" gives 2 >= 2 and shows no
                    // more, while "1" of "3" requests page 2.
                    int nowPage = Utils.StringToNumber (mResp.getRec_doc_has_page ().getPage_num (), 1d).intValue ();
                    int maxPage = Utils.StringToNumber (mResp.getRec_doc_has_page ().getPages (), 1d).intValue ();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore ();
                    } else {
                        // Only the page number changes; the other filters in mData stay as the
                        // previous request set them.
                        mData.setPage_num (String.valueOf (nowPage + 1));
                        mRecycleLoadMore.startLoad ();
                        if (getIntent ().getStringExtra (key_SEARCH_CONTENT) != null) {
                            mSearchReq ();
                        }
                    }
                }
            }
        });
    }

    @Override
    public BaseFragment getFragment () {
        return null;
    }


    //查询医生列表
    private void SelectDoctorListReq () {
        // Sends the TM_ID extra as tm_id to gyg/qryDocLst; onDone handles that reply on the same
        // path as a search reply.
        mData.setTm_id (getIntent ().getStringExtra (key_TM_ID));
        BaseReq baseReq = new BaseReq ("gyg/qryDocLst", mData);
        ProcessManager.getInstance ().addProcess (getApplicationContext (), baseReq, this);
    }

    //搜索列表
    private void mSearchReq () {
        // The search text and filter extras are copied again on every call, while page_num keeps
        // whatever refresh or load-more last set; search_typ is always "1".
        mData.setSearch_content (getIntent ().getStringExtra (key_SEARCH_CONTENT));
        mData.setSearch_typ ("1");
        mData.setCity_id (getIntent ().getStringExtra (key_mCityId));
        mData.setDep_id (getIntent ().getStringExtra (key_key_depID));
        mData.setSpecial_id (getIntent ().getStringExtra (key_SPECIAL_ID));

        BaseReq baseReq = new BaseReq ("serach/searchLst", mData);
        // This activity serves as both the context and the callback whose onDone receives the
        // reply.
        ProcessManager.getInstance ().addProcess ( this, baseReq, this);

    }

    @Override
    public boolean onDone (  BaseResp responseBean  ) {
        // Replies from both list endpoints share one handling path; replies with any other key go
        // straight to the base class.
        if ("gyg/qryDocLst".equals (responseBean.getKey ()) || "serach/searchLst".equals (responseBean.getKey ())) {
            if (responseBean.isSuccess ()) {
                mResp = (GygDoctorListReq) responseBean;
                // A successful reply with a missing or empty list is reported as a failure
                // message, so call shows the error screen only if nothing is listed yet.
                if (mResp.getRec_doc_has_page ().getList () == null || mResp.getRec_doc_has_page ().getList ().isEmpty ()) {
                    runCallFunctionInHandler (Constants.WHAT_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler (Constants.WHAT_SUCCESS, mResp);
                }
            } else {
                runCallFunctionInHandler (Constants.WHAT_FILL, responseBean.getErr_msg ());
            }
        }
        return super.onDone (responseBean);
    }

    @Override
    public void call (  int id, Object...  args  ) {
        if (id == Constants.WHAT_SUCCESS) {
            // Stops the recycler's refresh spinner and resets the footer before the new page is
            // applied.
            mRecyclerView.setRefreshing (false);
            mRecycleLoadMore.done ();
            // Page "1" replaces the data and scrolls to the top; any other page is appended, so
            // list order follows the order in which replies arrive.
            if (mResp.getRec_doc_has_page ().getPage_num ().equals ("1")) {
                mAdapter.setData (mResp.getRec_doc_has_page ().getList ());
                mRecyclerView.scrollVerticallyToPosition (0);
            } else {
                mAdapter.insert (mResp.getRec_doc_has_page ().getList ());
            }
            if (mAdapter.isEmpty ()) {
                mRecyclerView.showEmptyView ();
            } else {
                // This is a string comparison: page_num "3" with pages "3" marks the last page,
                // which load-more also checks numerically.
                if (mResp.getRec_doc_has_page ().getPage_num ().equals (mResp.getRec_doc_has_page ().getPages ())) {
                    mRecycleLoadMore.noMore ();
                }
            }
            clossAllLayout ();
        } else if (id == Constants.WHAT_FILL) {
            mRecycleLoadMore.done ();
            // On failure, rows already shown are kept and only the footer is reset; the error
            // screen appears only when the list is empty.
            if (mAdapter.isEmpty ()) {
                showError (String.valueOf (args[0]), null, "");
            }
        }
        // Runs for every message id, so the pull-to-refresh header always closes.
        refreshLayout.finishRefresh ();
    }

    @Override
    public void onClick (  View v  ) {

    }

}
