/*
 * Lists free-coupon activities for the current city, with pull-to-refresh, paging, two filter
 * popups, claiming and sharing. One FreeData body carries city, location, filter and page values
 * into each activity/activityList request. A popup choice stores the picked id in disFlg or
 * proSts, depending on which trigger was tapped last, and reloads from page 1. onDone routes list,
 * claim and share replies by key to call on the handler, which fills the list, opens
 * BmSuccessActivity after a claim, or starts the share. Claiming while logged out first opens
 * LoginActivity, and onActivityResult retries the claim for the remembered proId.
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
import com.meldator.adapter.FreeCouponsAdapter;
import com.meldator.bean.req.FreeData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.FreeResp;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.MainFragment;
import com.meldator.listener.OnItemRecyClickListener;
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
 * 免费券页面
 */
public class FreeCouponsActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;
    private FreeCouponsAdapter mAdapter;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Shared list request body; the page number written by refresh, load-more or a filter choice
     * carries into the next Compulsory call.
     */
    private FreeData mData;
    private FreeResp mResp;
    /**
     * Filter triggers and the share button; tvJl opens pricePopupWindow and tvMfq opens
     * hdPopupWindow.
     */
    private View tvJl, tvMfq, ivShare;
    private PricePopupWindow pricePopupWindow, hdPopupWindow;
    /**
     * These flags record which popup was opened last. selectPrice is shared by both popups and
     * uses them to decide whether a position refers to DataUtils.mListPrice or mListHd; both are
     * false until a trigger is tapped.
     */
    private Boolean isJs = false;
    private Boolean isHd = false;
    /**
     * Initial values sent as dis_flg and pro_sts until the user picks another entry in the
     * matching popup.
     */
    private String disFlg = "5";
    private String proSts = "1";   //活动状态
    /**
     * Activity id of the last claim tapped, kept so the claim can be resent after login returns.
     */
    private String proId;   //项目活动ID
    private ShareUtil shareUtil;
    /**
     * Last successful share reply, read by call when the share-success message arrives.
     */
    private ShareResp shareResp;

    @Override
    protected void onCreate (  Bundle savedInstanceState  ) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.sxp_fragment_mfq);
        if (!CacheActivity.activityList.contains (this)) {
            CacheActivity.addActivity (this);
        }
        // Both popups are built before the first request; each needs a DataUtils list filled just
        // before it is built.
        getJl ();
        getHdzt ();  //活动状态
        showLoadFull ();
        mData = new FreeData ();
        // Compulsory writes into mData, so mData is created just before the first list request.
        Compulsory ();
    }

    @Override
    public void findViews () {
        tvJl = findViewById (R.id.tvJl);
        tvMfq = findViewById (R.id.tvMfq);
        ivShare = findViewById (R.id.ivShare);
        refreshLayout = (SmartRefreshLayout) findViewById (R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById (R.id.ultimateRecyclerView);
        shareUtil = new ShareUtil (this);
    }

    @Override
    public void addAction () {
        tvJl.setOnClickListener (this);
        tvMfq.setOnClickListener (this);
        ivShare.setOnClickListener (this);
        refreshLayout.setEnableLoadmore (false);  //不第二次加载
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager (this);
        linearLayoutManager.setOrientation (LinearLayoutManager.VERTICAL);  //设置列表垂直标识
        mRecyclerView.setLayoutManager (linearLayoutManager);
        enableEmptyView ();  //无数据显示界面
        enableLoadMore ();  //  加载更多
        mAdapter = new FreeCouponsAdapter (this);
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter (mAdapter);
        mAdapter.setListener (new onItemClickListener () {
            @Override
            public void onItemOlick (  int position  ) {
                // Opens the activity detail screen with type "mfq" and the tapped item's pro_id.
                FreeInfo info = mAdapter.getItem (position);
                Intent intent = new Intent (getApplicationContext (), CompulsoryActivitiesInfo.class);
                intent.putExtra ("type", "mfq");
                intent.putExtra ("id", info.getPro_id ());
                startActivity (intent);
            }
        });

        refreshLayout.setOnRefreshListener (new OnRefreshListener () {
            @Override
            public void onRefresh (  RefreshLayout refreshlayout  ) {
                // Page 1 makes call replace the list instead of appending to it.
                mData.setPage_num ("1");
                Compulsory ();
            }
        });

        // 领取按钮点击监听
        mAdapter.setLjlqListener (new OnItemRecyClickListener () {
            @Override
            public void onItemClick ( View view, int position ) {
                FreeInfo info = mAdapter.getItem (position);
                // proId is saved before the login check so that onActivityResult can claim the
                // same item.
                proId = info.getPro_id ();
                if (!Global.getInstance ().isLogin ()) {
                    Intent intent = new Intent (getApplicationContext (), LoginActivity.class);
                    startActivityForResult (intent, 1);
                } else {
                    YyOrLq (proId);
                }
            }
        });

    }

    @Override
    public BaseFragment getFragment () {
        return null;
    }

    //活动列表
    private void Compulsory () {
        // City comes from MainFragment.cityId and the coordinates from Global, turned into strings
        // by concatenation; pro_typ is always "1".
        mData.setCity_id (MainFragment.cityId);
        mData.setDis_flg (disFlg);
        mData.setPro_sts (proSts);
        mData.setPro_typ ("1");
        mData.setLng (Global.getInstance ().getLongitud () + "");
        mData.setLat (Global.getInstance ().getLatitude () + "");
        // page_num is not set here, so the value left by refresh, load-more or a filter choice is
        // sent.
        BaseReq baseReq = new BaseReq ("activity/activityList", mData);
        ProcessManager.getInstance ().addProcess (this, baseReq, this);
    }

    //领取
    private void YyOrLq (  String id  ) {
        showLoadSmall ();
        // A fresh FreeData holding only the activity id is used, so the list request body and its
        // page number stay untouched.
        FreeData mData = new FreeData ();
        mData.setPro_id (id);
        BaseReq baseReq = new BaseReq ("activity/freeActivityReg", mData);
        ProcessManager.getInstance ().addProcess (this, baseReq, this);
    }

    //分享
    private void ShareReq () {
        showLoadSmall ();
        ShareData mData = new ShareData ();
        // Sends a fixed share type with an empty share string; call uses the reply to fill
        // ShareUtil.
        mData.setShare_typ ("13");
        mData.setShare_str ("");
        BaseReq baseReq = new BaseReq ("version/share", mData);
        ProcessManager.getInstance ().addProcess (this, baseReq, this);
    }

    @Override
    public boolean onDone (  BaseResp responseBean  ) {
        if ("activity/activityList".equals (responseBean.getKey ())) {
            if (responseBean.isSuccess ()) {
                mResp = (FreeResp) responseBean;
                if (mResp.getList () == null || mResp.getList ().isEmpty ()) {
                    // With no items, the message depends on the city: for the three city names
                    // listed it is a plain no-data text, and for any other city it says the
                    // service is not open there yet and names the open cities.
                    String errStr = "长沙市".equals (MainFragment.cityName) || "成都市".equals (MainFragment.cityName) || "广州市".equals (MainFragment.cityName) ? "暂无数据" :
                            "该城市暂未开通此服务，敬请期待\n目前开通城市长沙/成都/广州";
                    // The "mflq" argument is passed on to showError as its third argument.
                    runCallFunctionInHandler (Constants.WHAT_CALL_gyg_list_FILL, errStr, "mflq");
                } else {
                    runCallFunctionInHandler (Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
                }
            } else {
                runCallFunctionInHandler (Constants.WHAT_CALL_gyg_list_FILL, responseBean.getErr_msg (), "mflq");
            }
        } else if ("activity/freeActivityReg".equals (responseBean.getKey ())) {
            if (responseBean.isSuccess ()) {
                // The claim reply is passed to the handler, and the success branch in call() reads
                // coupon code, order number, times and address from it.
                runCallFunctionInHandler (Constants.WHAT_DIALOG_SUCCESS, (FreeResp) responseBean);
            } else {
                runCallFunctionInHandler (Constants.WHAT_DIALOG_FILL, responseBean.getErr_msg ());
            }
        } else if ("version/share".equals (responseBean.getKey ())) {
            if (responseBean.isSuccess ()) {
                // Stored in the field because the share branch of call reads shareResp, not args.
                shareResp = (ShareResp) responseBean;
                runCallFunctionInHandler (Constants.WHAT_CALL_SHARE_SUCCESS, shareResp);
            } else {
                runCallFunctionInHandler (Constants.WHAT_CALL_SHARE_FILL, responseBean.getErr_msg ());
            }
        }
        return super.onDone (responseBean);
    }

    @Override
    public void call (  int id, Object...  args  ) {
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            mRecyclerView.setRefreshing (false);
            mRecycleLoadMore.done ();
            // Page "1" replaces the data and scrolls to the top; later pages are appended in the
            // order their replies arrive.
            if (mResp.getPage_num ().equals ("1")) {
                mAdapter.setData (mResp.getList ());
                mRecyclerView.scrollVerticallyToPosition (0);
            } else {
                mAdapter.insert (mResp.getList ());
            }
            if (mAdapter.isEmpty ()) {
                mRecyclerView.showEmptyView ();
            } else {
                // This is a string comparison: page_num "4" with pages "4" marks the last page and
                // stops further load-more.
                if (mResp.getPage_num ().equals (mResp.getPages ())) {
                    mRecycleLoadMore.noMore ();
                }
            }
            clossAllLayout ();
        } else if (id == Constants.WHAT_CALL_gyg_list_FILL) {
            mRecycleLoadMore.done ();
            // The error screen is shown whether or not items are already listed; args[1] is the
            // "mflq" tag added in onDone.
            showError (String.valueOf (args[0]), null, String.valueOf (args[1]));
        } else if (id == Constants.WHAT_DIALOG_SUCCESS) {
            FreeResp claimResp = (FreeResp) args[0];
            Intent intent1 = new Intent (getApplicationContext (), BmSuccessActivity.class);
            intent1.putExtra ("COUPON_CODE", claimResp.getCoupon_code ());  //优惠券编码
            intent1.putExtra ("PRO_ORDNO", claimResp.getPro_ordno ());  //活动预约编号
            intent1.putExtra ("yg", claimResp.getTm_nm ());
            // For example, sta_tm "09:00" and end_tm "17:00" give the extra "09:00 ~ 17:00".
            intent1.putExtra ("time", claimResp.getSta_tm () + " ~ " + claimResp.getEnd_tm ());
            intent1.putExtra ("address", claimResp.getPro_addr ());
            intent1.putExtra ("name", "领取成功");
            startActivity (intent1);
            CacheActivity.finishActivity ();
            clossAllLayout ();
        } else if (id == Constants.WHAT_DIALOG_FILL) {
            showToastText (String.valueOf (args[0]));
            clossAllLayout ();
        } else if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {
            // Fills ShareUtil with the link, title, content and picture from the stored reply,
            // then starts the share.
            shareUtil.shareUtil (shareResp.getDownLink (), shareResp.getTitle (), shareResp.getContent (), shareResp.getPic ());
            shareUtil.operShare ();
            clossAllLayout ();
        } else if (id == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText (String.valueOf (args[0]));
            clossAllLayout ();
        }
        // Runs for every message id, so the pull-to-refresh header always closes.
        refreshLayout.finishRefresh ();
    }

    private void enableEmptyView (  ) {
        mRecyclerView.setEmptyView (R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView ().findViewById (R.id.tvError);
    }

    private void enableLoadMore () {
        mRecycleLoadMore = new RecycleLoadMore (this);
        mRecyclerView.setLoadMoreView (mRecycleLoadMore.getView ());  //设置显示视图
        mRecyclerView.setOnLoadMoreListener (new UltimateRecyclerView.OnLoadMoreListener () {
            @Override
            public void loadMore (  int itemsCount, final int maxLastVisiblePosition  ) {
                // An empty adapter means no page has loaded yet, so the footer is only reset.
                if (mAdapter.isEmpty ()) {
                    mRecycleLoadMore.done ();
                } else {
                    // Page values are strings converted with 1 as the default argument; for
                    // example, page_num "1" of pages "3" requests page 2, and "3" of "3" shows no
                    // more.
                    int nowPage = Utils.StringToNumber (mResp.getPage_num (), 1d).intValue ();
                    int maxPage = Utils.StringToNumber (mResp.getPages (), 1d).intValue ();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore ();
                    } else {
                        // Only the page number changes; city, location and filter values in mData
                        // stay as the previous request set them.
                        mData.setPage_num (String.valueOf (nowPage + 1));
                        mRecycleLoadMore.startLoad ();
                        Compulsory ();
                    }
                }
            }
        });
    }

    @Override
    public void onClick (  View view  ) {
        if (view == tvJl) {
            isJs = true;
            isHd = false;
            // Popups are built in onCreate by getJl and getHdzt; the null check skips showing one
            // that is absent.
            if (pricePopupWindow != null) {
                pricePopupWindow.showPopupWindow (tvJl);
            }
        } else if (view == tvMfq) {
            isHd = true;
            isJs = false;
            if (hdPopupWindow != null) {
                hdPopupWindow.showPopupWindow (tvMfq);
            }
        } else if (view == ivShare) {
            ShareReq ();
        }
    }

    private void getJl () {
        // Builds the popup only once; DataUtils.setDataJl fills DataUtils.mListPrice, which both
        // the popup and selectPrice read by position.
        if (null == pricePopupWindow) {
            DataUtils.setDataJl ();  //数据
            pricePopupWindow = new PricePopupWindow (DataUtils.mListPrice, this, selectPrice);
        }
    }

    private void getHdzt () {
        if (null == hdPopupWindow) {
            // DataUtils.setDataSts fills DataUtils.mListHd, which selectPrice indexes with the
            // same positions the popup reports.
            DataUtils.setDataSts ();  //数据
            hdPopupWindow = new PricePopupWindow (DataUtils.mListHd, this, selectPrice);
        }
    }

    /**
     * One listener serves both popups. The picked position is looked up in the list of whichever
     * popup was opened last; for example, position 2 after tapping tvMfq sets proSts to the id of
     * mListHd.get(2), and the list then reloads from page 1 behind the small loading view.
     */
    private PricePopupWindow.SelectDep selectPrice = new PricePopupWindow.SelectDep () {
        @Override
        public void selectCategory (  int depSelectposition  ) {
            if (isJs) {
                disFlg = DataUtils.mListPrice.get (depSelectposition).getStrId ();
            } else if (isHd) {
                proSts = DataUtils.mListHd.get (depSelectposition).getStrId ();
            }
            showLoadSmall ();
            mData.setPage_num ("1");
            Compulsory ();
        }
    };

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Any result equal to LOGIN_RESULT_OK sends the claim for proId, whatever the request
        // code; other results send nothing.
        if (resultCode == Constants.LOGIN_RESULT_OK) {
            YyOrLq (proId);
        }
    }

    @Override
    public void onResume () {
        super.onResume ();
        //友盟统计入口
        MobclickAgent.onPageStart ("Free coupon list");
    }

    @Override
    public void onPause () {
        super.onPause ();
        // Pairs with onPageStart in onResume under the same page name, so the analytics library
        // records the page between resume and pause.
        MobclickAgent.onPageEnd ("Free coupon list");
    }

}
