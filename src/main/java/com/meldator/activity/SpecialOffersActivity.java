/*
 * Lists special-offer activities for MainFragment.cityId with pull-to-refresh, paging and two
 * filter popups, and opens PreferenceDetailsActivity for a tapped item. Every list request goes
 * through teHuiActListReq, which writes the city, both filters and the location into the shared
 * mData before posting. onDone sorts replies by key, stores them and posts a message code, and
 * call updates the views. Filter picks and pull-to-refresh reset page_num to "1", while load-more
 * advances it from the last stored reply. The two popups share one selection callback, and the
 * isJs/isHd flags set by the opening click decide which filter it changes.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.powerfulrecyclerview.PowerfulRecyclerView;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.SpecialOffersAdapter;
import com.meldator.bean.req.FreeData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.FreeResp;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.MainFragment;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.utils.Constants;
import com.meldator.utils.DataUtils;
import com.meldator.utils.ShareUtil;
import com.meldator.widget.popupWindow.PricePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 特惠活动列表
 */
public class SpecialOffersActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private SpecialOffersAdapter mDataAdapter;
    private PowerfulRecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private View ivShare;
    private View layoutJuji,layoutHdSts;
    private FreeData mData;
    private FreeResp mResp;
    /**
     * Records which popup was opened last. onClick sets the two as a pair, so once either popup
     * has been opened exactly one of them is true.
     */
    private Boolean isJs = false, isHd = false;
    /**
     * Current filter values, sent with every list request. They persist across selections, so
     * choosing a status keeps the earlier disFlg.
     */
    private String disFlg = "5",proSts="1";
    private ShareResp shareResp;
    private ShareUtil shareUtil;

    private PricePopupWindow pricePopupWindow,hdPopupWindow;

    /**
     * The position indexes the same DataUtils list that the chosen popup was built from, picked by
     * the isJs/isHd flags. The new value takes effect by reloading from page 1 under the small
     * loader.
     */
    private PricePopupWindow.SelectDep selectPrice = new PricePopupWindow.SelectDep() {
        @Override
        public void selectCategory(int position) {
            if (isJs) {
                disFlg = DataUtils.mListPrice.get(position).getStrId();
            } else if (isHd){
                proSts = DataUtils.thListHd.get(position).getStrId();
            }

            showLoadSmall();
            setDatReq();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_thhd);
        // Both popups are built before the first request so onClick can show them; the null checks
        // mean each is built only once.
        getJl();//集聚
        getHdzt();//活动状态
        showLoadFull();
        mData = new FreeData();
        teHuiActListReq();
    }

    @Override
    public void findViews() {
        ivShare = findViewById(R.id.ivShare);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
        layoutHdSts = findViewById(R.id.layoutHdSts);
        layoutJuji = findViewById(R.id.layoutJuji);
        // The refresh layout's own load-more is turned off; the adapter's load-more listener
        // handles paging instead.
        refreshLayout.setEnableLoadmore(false);
        shareUtil = new ShareUtil(this);
    }

    @Override
    public void addAction() {
        ivShare.setOnClickListener(this);
        layoutJuji.setOnClickListener(this);
        layoutHdSts.setOnClickListener(this);

        mDataAdapter = new SpecialOffersAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());
        mDataAdapter.setEnableLoadMore(true);
        mDataAdapter.setOnLoadMoreListener(this, mRecyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 with the current filters; call stops the spinner
                // on either outcome.
                refreshlayout.setDisableContentWhenRefresh(false);
                setDatReq();
            }
        });

        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!Utils.isFastClick()) {
                    FreeInfo info = (FreeInfo) mDataAdapter.getItem(position);
                    Intent intent = new Intent(getApplicationContext(), PreferenceDetailsActivity.class);
                    // Only the pro_id is passed, under PreferenceDetailsActivity.key_pro_id, which
                    // that screen reads to load its details.
                    intent.putExtra(PreferenceDetailsActivity.key_pro_id, info.getPro_id());
                    startActivity(intent);
                }
            }
        });
    }

    private void setDatReq() {
        // Resets paging before a fresh list load; without this, a refresh after load-more would
        // ask for a later page.
        mData.setPage_num("1");
        teHuiActListReq();
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    private void teHuiActListReq() {
        // The city and filter fields are rewritten on every call, so each load-more page uses the
        // current city and filters.
        mData.setCity_id(MainFragment.cityId);
        mData.setDis_flg(disFlg);
        mData.setPro_sts(proSts);
        mData.setLng(Global.getInstance().getLongitud() + "");
        mData.setLat(Global.getInstance().getLatitude() + "");
        BaseReq mBeReq = new BaseReq("activity/teHuiActList", mData);
        ProcessManager.getInstance().addProcess(this, mBeReq, this);
    }


    /**
     * 分享请求
     */
    private void ShareReq() {
        showLoadSmall();
        ShareData mData = new ShareData();
        // Share type "19" is sent with an empty share_str, whereas the detail screen sends its
        // pro_id.
        mData.setShare_typ("19");
        mData.setShare_str("");
        BaseReq mBeReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, mBeReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("activity/teHuiActList".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (FreeResp) responseBean;
                // A successful reply with a null or empty list is shown as an error page, and this
                // also applies to an empty later page. The text depends on MainFragment.cityName:
                // for the three named cities it says there is no data, and for any other city it
                // says the service is not yet open there and lists the open cities.
                if (mResp.getList() != null && !mResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
                } else {

                    String apply ;
                    if ("长沙市".equals(MainFragment.cityName) || "成都市".equals(MainFragment.cityName) || "广州市".equals(MainFragment.cityName)) {
                        apply = "暂无数据";
                    } else {
                        apply = "该城市暂未开通此服务，敬请期待\n目前开通城市长沙/成都/广州";
                    }

                    runCallFunctionInHandler(Constants.WHAT_CALL_FILL, apply,"mflq");
                }
            } else {
                // Server failures take the same error path, with the server's err_msg as the text.
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg(),"mflq");
            }
        } else if ("version/share".equals(responseBean.getKey())) {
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
    public void call(int what, Object... objects) {
        if (what == Constants.WHAT_CALL_SUCCESS) {
            clossAllLayout();
            // The pull-to-refresh indicator is finished on this branch and on the failure branch.
            refreshLayout.finishRefresh();
            // Page "1" replaces the list and later pages append, e.g. page_num "2" with pages "2"
            // appends and ends load-more.
            int page = Integer.parseInt(mResp.getPage_num());
            int pages = Integer.parseInt(mResp.getPages());
            setData(page == 1, mResp.getList(), Integer.parseInt(mResp.getPage_num()), pages);
        } else if (what == Constants.WHAT_CALL_FILL) {
            showError(String.valueOf(objects[0]), null, String.valueOf(objects[1]));
            refreshLayout.finishRefresh();
            // Also marks load-more as failed, since this branch handles a failed page request as
            // well as a failed refresh.
            mDataAdapter.loadMoreFail();
        } else if (what == Constants.WHAT_CALL_SHARE_SUCCESS) {
            shareUtil.shareUtil(shareResp.getDownLink(), shareResp.getTitle(), shareResp.getContent(), shareResp.getPic());
            shareUtil.operShare();
            clossAllLayout();
        } else if (what == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText(String.valueOf(objects[0]));
            clossAllLayout();
        }

    }

    /**
     * Same rule as in call: replace on a refresh, otherwise append when the page number is
     * positive. It then calls loadMoreEnd when the page equals the total, or loadMoreComplete when
     * more remain, e.g. page 1 of 3 keeps load-more open.
     */
    private void setData(boolean isRefresh, List data, int pagetNum, int pages) {
        if (isRefresh) {
            mDataAdapter.setNewData(data);
        } else {
            if (pagetNum > 0)
                mDataAdapter.addData(data);
        }
        if (pagetNum == pages)
            mDataAdapter.loadMoreEnd();
        else
            mDataAdapter.loadMoreComplete();
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastClick()) return;

        // Records which filter the next popup selection applies to, then shows that popup under
        // its own row.
        if (view == layoutHdSts) {
            isHd = true;
            isJs = false;
            if (hdPopupWindow != null) {
                hdPopupWindow.showPopupWindow(layoutHdSts);
            }
        } else if (view == layoutJuji) {
            isJs = true;
            isHd = false;
            if (pricePopupWindow != null) {
                pricePopupWindow.showPopupWindow(layoutJuji);
            }
        } else if (view == ivShare) {
            ShareReq();
        }
    }

    private void getJl() {
        if (pricePopupWindow == null) {
            DataUtils.setDataJl();
            pricePopupWindow = new PricePopupWindow(DataUtils.mListPrice, this, selectPrice);
        }
    }

    /**
     * 活动状态
     */
    private void getHdzt() {
        if (hdPopupWindow == null) {
            DataUtils.setDataThSts();
            hdPopupWindow = new PricePopupWindow(DataUtils.thListHd, this, selectPrice);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {

        // The counters come from the last stored reply via Utils.StringToNumber, with 1.0 as the
        // second argument. At or past the last page, load-more is ended without a request.
        // Example: page 1 of 4 sets page_num to "2" and reissues the list request with the current
        // filters.
        int pageNum = Utils.StringToNumber(mResp.getPage_num(), 1.0).intValue();
        int totalNum = Utils.StringToNumber(mResp.getPages(), 1.0).intValue();
        if (pageNum >= totalNum) {
            mDataAdapter.loadMoreEnd();
            return;
        }

        mData.setPage_num(String.valueOf(pageNum + 1));
        teHuiActListReq();
    }

}
