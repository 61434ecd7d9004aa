/*
 * Shows a paged list of services fetched with the goods/pordList request, filtered by category and
 * price sort and sent with the current city and coordinates. mData holds the request parameters
 * across calls. Each request rebuilds its filters from the price and CATEGORY_ID fields, and the
 * refresh, load-more and both filter popups set the page number before calling TsServiceReq.
 * Responses go from onDone through the handler to call, where page 1 replaces the adapter data and
 * any other page is appended. The latest response stays in mResp, which load-more reads to work
 * out the next page, while loadingMore tells call whether a failure came from appending.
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
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.TsServiceAdapter;
import com.meldator.bean.FreePopupBean;
import com.meldator.bean.req.TsServiceData;
import com.meldator.bean.resp.TsServiceResp;
import com.meldator.bean.vo.TsServviceInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.MainFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.meldator.widget.popupWindow.PricePopupWindow;
import com.meldator.widget.popupWindow.TsLxPopupWindow;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色服务列表
 */
public class TsServiceActivity extends BaseActivity {
    /**
     * Intent extra keys; key_TM_name is passed unchanged to the detail screen on item click.
     */
    public static String key_TM_ID = "TM_ID";
    public static String key_TM_name = "key_TM_name";
    private UltimateRecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private TsServiceAdapter mAdapter;
    private RecycleLoadMore mRecycleLoadMore;
    private TsServiceData mData;
    private TsServiceResp mResp;
    private View layoutJg, layoutLx;

    FreePopupBean beanPrice0 = new FreePopupBean();
    FreePopupBean beanPrice1 = new FreePopupBean();
    FreePopupBean beanPrice2 = new FreePopupBean();
    /**
     * Options for the price popup, filled once in getJg; their string ids become price_sort.
     */
    List<FreePopupBean> mListPrice = new ArrayList<>();
    /**
     * Category list of the latest response, with the unrestricted entry in front; selectDep
     * indexes into it.
     */
    List<TsServviceInfo> tsInfo = new ArrayList<>();
    /**
     * Current filters, null until a popup selection is made and then sent with every request.
     */
    private String price = null;
    private String CATEGORY_ID = null;
    private PricePopupWindow pricePopupWindow = null;
    private TsLxPopupWindow tsLxPopupWindow = null;
    /**
     * True only while a load-more request is pending, so call can tell an append failure from a
     * first-page failure.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_ts_service);
        // Guarded so the activity is registered in CacheActivity only once.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        // mData must exist before the first request, since refresh, load-more and the filters all
        // reuse it.
        mData = new TsServiceData();
        showLoadFull();
        TsServiceReq();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        layoutJg = findViewById(R.id.layoutJg);
        layoutLx = findViewById(R.id.layoutLx);
    }

    @Override
    public void addAction() {
        layoutJg.setOnClickListener(this);
        layoutLx.setOnClickListener(this);
        // SmartRefreshLayout only handles pull-to-refresh; paging is driven by the recycler's own
        // load-more view.
        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new TsServiceAdapter(this);
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                TsServviceInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), GygPayInfoActivity.class);
                intent.putExtra(GygPayInfoActivity.key_PROD_ID, info.getProd_id());
                intent.putExtra(GygPayInfoActivity.key_TM_ID, info.getTm_id());
                // Product and TM ids come from the tapped item, while the name comes from this
                // activity's own intent extra.
                intent.putExtra(GygPayInfoActivity.key_TM_Name, getIntent().getStringExtra(key_TM_name));
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1 with the current filters, so call replaces the
                // list.
                mData.setPage_num("1");
                TsServiceReq();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        View emptyView = mRecyclerView.getEmptyView();
        final TextView tvError = (TextView) emptyView.findViewById(R.id.tvError);
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With nothing listed there is no page to continue from, so the spinner just
                // stops.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Page numbers come from the last response's strings. For example, page_num 2
                    // of pages 3 requests page 3, while page_num 3 of 3 marks the list complete.
                    int nowPage = Utils.StringToNumber(mResp.getRec().getPage_num(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getRec().getPages(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(nowPage + 1));
                        mRecycleLoadMore.startLoad();
                        loadingMore = true;
                        TsServiceReq();
                    }
                }
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    private void TsServiceReq() {
        // Filters are copied from the fields on every request, so the chosen price sort and
        // category persist across refresh and paging.
        mData.setCategory_id(CATEGORY_ID);
        mData.setPrice_sort(price);
        // City id is read from MainFragment's static field, and coordinates from Global are turned
        // into strings by concatenation.
        mData.setCity_id(MainFragment.cityId);
        mData.setLng("" + Global.getInstance().getLongitud());
        mData.setLat("" + Global.getInstance().getLatitude());
        BaseReq baseReq = new BaseReq("goods/pordList", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("goods/pordList".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (TsServiceResp) responseBean;
                // A successful but empty page is reported with a no-data message under WHAT_FILL,
                // so call handles it like an error.
                if (mResp.getRec().getList() == null || mResp.getRec().getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_SUCCESS, mResp);

                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page 1 replaces the data and scrolls to the top; any other page is inserted after
            // the existing items.
            if (mResp.getRec().getPage_num().equals("1")) {
                mAdapter.setData(mResp.getRec().getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getRec().getList());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else {
                // Compared as strings, so the end is detected only when page_num and pages have
                // identical text.
                if (mResp.getRec().getPage_num().equals(mResp.getRec().getPages()))
                    mRecycleLoadMore.noMore();
            }
            // An unrestricted entry with an empty category id is put at position 0 on each
            // successful response, so choosing it clears the category filter.
            TsServviceInfo info = new TsServviceInfo();
            info.setCategory_id("");
            info.setCategory_nm("不限");
            mResp.getRec_prodtyp().add(0, info);
            // The popup is built once from the first successful response, while tsInfo is
            // reassigned each time, so selections index the latest list.
            if (tsLxPopupWindow == null)
                tsLxPopupWindow = new TsLxPopupWindow(mResp.getRec_prodtyp(), this, selectDep);
            tsInfo = mResp.getRec_prodtyp();
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            // A failed or empty later page keeps the rows already shown and only stops the
            // spinner; otherwise the message in args[0] is shown as an error.
            if (loadingMore && !mAdapter.isEmpty()) {
                mRecycleLoadMore.done();
            } else {
                showError(String.valueOf(args[0]), null, "");
            }
        }
        // Reset after either outcome so the next failure is judged afresh; any pull-to-refresh
        // indicator is closed too.
        loadingMore = false;
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped.
        if (Utils.isFastClick()) {
            return;
        }
        if (v == layoutJg) {
            getJg();
            if (pricePopupWindow != null)
                pricePopupWindow.showPopupWindow(layoutJg);
        } else if (v == layoutLx) {
            // The type popup exists only after a successful load, so taps before then do nothing.
            if (tsLxPopupWindow != null)
                tsLxPopupWindow.showPopupWindow(layoutLx);
        }
    }

    private void getJg() {
        // Built only on the first tap, so the three options are never added twice; ids are empty
        // for all, 1 for ascending and 2 for descending price.
        if (pricePopupWindow == null) {
            beanPrice0.setStrId("");
            beanPrice0.setStrName("全部");
            beanPrice1.setStrId("1");
            beanPrice1.setStrName("价格从低到高");
            beanPrice2.setStrId("2");
            beanPrice2.setStrName("价格从高到低");
            mListPrice.add(beanPrice0);
            mListPrice.add(beanPrice1);
            mListPrice.add(beanPrice2);
            pricePopupWindow = new PricePopupWindow(mListPrice, this, selectPrice);
        }
    }

    private PricePopupWindow.SelectDep selectPrice = new PricePopupWindow.SelectDep() {
        @Override
        public void selectCategory(int depSelectposition) {
            // The chosen option's id becomes the price sort, and the list reloads from page 1
            // behind a small loading indicator.
            price = (mListPrice.get(depSelectposition).getStrId());
            showLoadSmall();
            mData.setPage_num("1");
            TsServiceReq();
        }
    };


    private TsLxPopupWindow.SelectDep selectDep = new TsLxPopupWindow.SelectDep() {
        @Override
        public void selectCategory(int depSelectposition) {
            // Position 0 yields the empty category id of the unrestricted entry; the reload starts
            // again at page 1.
            CATEGORY_ID = (tsInfo.get(depSelectposition).getCategory_id());
            showLoadSmall();
            mData.setPage_num("1");
            TsServiceReq();
        }
    };

    /**
     * Page name reported to MobclickAgent; onResume starts and onPause ends the page timing under
     * this same name.
     */
    String mPageName = "Characteristic therapy list";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);

    }
}
