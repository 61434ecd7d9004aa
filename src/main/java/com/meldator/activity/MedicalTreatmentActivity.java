/*
 * Shows a paged list of activity entries fetched from activity/activityList for the current city
 * and location, filtered by two values chosen from popup windows, and fetches share content from
 * version/share when the share view is tapped. Each request goes through ProcessManager with this
 * activity as callback; onDone sorts the reply by key and forwards a message id to call through
 * runCallFunctionInHandler, and call updates the list, the load-more footer and the error views.
 * The single request object mData is reused: pull-to-refresh and a filter choice reset its page to
 * 1, while load-more reads the last response held in mResp to ask for the next page.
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
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.CompulsoryActivitytiesAdapter;
import com.meldator.bean.req.FreeData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.FreeResp;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.MainFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.meldator.utils.DataUtils;
import com.meldator.utils.ShareUtil;
import com.meldator.widget.popupWindow.PricePopupWindow;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 义诊活动
 */
public class MedicalTreatmentActivity extends BaseActivity {

    private View tvJl, tvMfq, ivShare;
    private CompulsoryActivitytiesAdapter mAdapter = null;
    private UltimateRecyclerView mRecyclerView;
    private RecycleLoadMore mRecycleLoadMore;

    private SmartRefreshLayout refreshLayout;

    private FreeData mData;
    private FreeResp mResp;
    private PricePopupWindow pricePopupWindow;
    private PricePopupWindow hdPopupWindow;
    /**
     * Filter values sent with every list request; selectPrice replaces them with the strId of the
     * chosen popup entry.
     */
    private String disFlg = "5";
    private String proSts = "1";
    private ShareUtil shareUtil;
    /**
     * Record which popup was opened last, since both popups report through the one selectPrice
     * callback and it needs to know which filter to change.
     */
    private Boolean isJs = false;
    private Boolean isHd = false;
    private ShareResp shareResp;
    /**
     * True only while the pending list request fetches a following page; call uses it so a failed
     * page fetch shows a toast and keeps the list instead of the full error view.
     */
    private boolean isLoadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_fragment_ywhd);
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        // The popups are built here, before any click can happen, because onClick shows a popup
        // only when it is not null.
        getJl();
        getHdzt();
        showLoadFull();
        // mData must exist before Compulsory fills it and before the refresh, load-more and filter
        // paths change its page.
        mData = new FreeData();
        Compulsory();
    }

    @Override
    public void findViews() {
        tvJl = findViewById(R.id.tvJl);
        tvMfq = findViewById(R.id.tvMfq);
        ivShare = findViewById(R.id.ivShare);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        shareUtil = new ShareUtil(this);
    }

    @Override
    public void addAction() {

        ivShare.setOnClickListener(this);
        tvJl.setOnClickListener(this);
        tvMfq.setOnClickListener(this);
        // Paging is handled by the recycler's own load-more footer, so the refresh layout only
        // does pull-to-refresh.
        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new CompulsoryActivitytiesAdapter(this);
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        // Opens the detail screen for the tapped entry, passing type yzt and the entry's pro_id.
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                FreeInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), CompulsoryActivitiesInfo.class);
                intent.putExtra("type", "yzt");
                intent.putExtra("id", info.getPro_id());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadMore = false;
                // Page 1 makes call replace the adapter data instead of appending to it.
                mData.setPage_num("1");
                Compulsory();
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**** 分享 ****/
    private void ShareReq() {
        // A local ShareData shadows the mData field, so the list request object is left untouched;
        // the reply is handled under version/share in onDone.
        showLoadSmall();
        ShareData mData = new ShareData();
        mData.setShare_typ("12");
        mData.setShare_str("");
        BaseReq baseReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /***
     * 义诊列表
     */
    private void Compulsory() {
        // City, filters and coordinates are read again on every call, so a changed city or filter
        // also applies to the next page; the page number is whatever the caller last set in mData.
        mData.setCity_id(MainFragment.cityId);
        mData.setDis_flg(disFlg);
        mData.setPro_sts(proSts);// 活动状态
        mData.setPro_typ("0"); // 活动类型
        mData.setLng(Global.getInstance().getLongitud() + "");
        mData.setLat(Global.getInstance().getLatitude() + "");
        BaseReq baseReq = new BaseReq("activity/activityList", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("activity/activityList".equals(responseBean.getKey())) { // 义诊列表
            if (responseBean.isSuccess()) {
                mResp = (FreeResp) responseBean;
                // An empty or missing list is treated as a failure: the text depends on
                // MainFragment.cityName, a no-data message for the three cities named here and
                // otherwise one listing those cities as the only ones served; mflq is passed on as
                // the third argument of showError.
                if (mResp.getList() == null || mResp.getList().isEmpty()) {
                    String errStr = "";
                    if ("长沙市".equals(MainFragment.cityName)
                            || "成都市".equals(MainFragment.cityName)
                            || "广州市".equals(MainFragment.cityName)) {
                        errStr = "暂无数据";
                    } else {
                        errStr = "该城市暂未开通此服务，敬请期待\n目前开通城市长沙/成都/广州";
                    }
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, errStr, "mflq");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, responseBean.getErr_msg(), "mflq");
            }

        } else if ("version/share".equals(responseBean.getKey())) { // 分享
            if (responseBean.isSuccess()) {
                shareResp = (ShareResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_SUCCESS, shareResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_FILL, responseBean.getErr_msg());
            }
        }

        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page 1 replaces the list and scrolls to the top, and any other page is appended.
            // When the returned page string equals the pages string, for example page_num 3 with
            // pages 3, the footer switches to no more.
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
            mRecycleLoadMore.done();
            // During load-more with items already shown, the error is a toast so the list stays;
            // otherwise, as on a first load or a refresh, showError covers the list with the
            // message and the extra argument from onDone.
            if (isLoadMore && !mAdapter.isEmpty()) {
                showToastText(String.valueOf(args[0]));
            } else {
                showError(String.valueOf(args[0]), null, String.valueOf(args[1]));
            }
        } else if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {
            // Share content comes from the shareResp field stored in onDone, not from args.
            shareUtil.shareUtil(shareResp.getDownLink(), shareResp.getTitle(),
                    shareResp.getContent(), shareResp.getPic());
            shareUtil.operShare();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        // Runs for every id, so a pull-to-refresh spinner always stops.
        refreshLayout.finishRefresh();
    }

    private void enableEmptyView() {
        // This layout replaces the list when call invokes showEmptyView.
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView view = ((TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError));

    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Worked case: with page_num 2 and pages 5 in mResp, nowPage is 2 and maxPage is
                // 5, so mData asks for page 3 and isLoadMore is set before the request; with
                // page_num 5 the footer shows no more and nothing is sent. An empty adapter only
                // resets the footer and sends nothing.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    int nowPage = Utils.StringToNumber(mResp.getPage_num(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getPages(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(nowPage + 1));
                        isLoadMore = true;
                        mRecycleLoadMore.startLoad();
                        Compulsory();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both flags are set before the popup opens so selectPrice knows which filter the choice
        // belongs to; the popup is anchored to the tapped view.
        if (v == tvJl) {
            isJs = true;
            isHd = false;
            if (pricePopupWindow != null) {
                pricePopupWindow.showPopupWindow(tvJl);
            }
        } else if (v == tvMfq) {
            isHd = true;
            isJs = false;
           if (hdPopupWindow != null) {
                hdPopupWindow.showPopupWindow(tvMfq);
            }
        } else if (v == ivShare) {
            ShareReq();
        }
    }

    private void getJl() {
        if (pricePopupWindow == null) {
            // setDataJl fills DataUtils.mListPrice, the same list selectPrice indexes, so a popup
            // position maps to one of its entries.
            DataUtils.setDataJl();
            pricePopupWindow = new PricePopupWindow(DataUtils.mListPrice, this, selectPrice);
        }
    }
    private void getHdzt() {
        if (hdPopupWindow == null) {
            // Likewise, setDataSts fills DataUtils.mListHd, which the second popup is built from
            // and selectPrice indexes.
            DataUtils.setDataSts();
            hdPopupWindow = new PricePopupWindow(DataUtils.mListHd, this, selectPrice);
        }
    }


    private PricePopupWindow.SelectDep selectPrice = new PricePopupWindow.SelectDep() {
        @Override
        public void selectCategory(int depSelectposition) {
            // The chosen position is looked up in the list of the popup that was opened; if
            // neither flag is set, the list is reloaded with unchanged filters. Either way paging
            // restarts at page 1.
            if(isJs){
                disFlg = DataUtils.mListPrice.get(depSelectposition).getStrId();
            }else if(isHd){
                proSts = DataUtils.mListHd.get(depSelectposition).getStrId();
            }
            showLoadSmall();
            isLoadMore = false;
            mData.setPage_num("1");
            Compulsory();
        }
    };

    // 友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name in onResume and onPause so the
        // analytics can pair them.
        MobclickAgent.onPageStart("Free clinic hall list");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Free clinic hall list");
    }
}
