/*
 * Shows one special-offer activity, identified by the pro_id passed in the starting Intent. A
 * header holds the offer's details, and a paged list of related items sits below it. Every server
 * call goes through ProcessManager with this activity as the listener. onDone picks each reply by
 * its key, keeps it in a field and posts a message code, and call then updates the views for that
 * code. The detail request also serves as the paging request: mData keeps its page_num between
 * calls, and each reply replaces mResp, which load-more, sharing and the header clicks all read.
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
import com.meldator.adapter.PreferenceDetailsAdapter;
import com.meldator.bean.req.FreeData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.resp.ThResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.utils.Constants;
import com.meldator.utils.ShareUtil;
import com.meldator.utils.Utilst;
import com.meldator.widget.PreferenceDetailsHeaderView;

import java.util.List;

public class PreferenceDetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Extra name under which callers put the offer's pro_id; SpecialOffersActivity uses it when
     * opening this screen.
     */
    public static String key_pro_id = "id";

    private PreferenceDetailsAdapter mAdapter;
    /**
     * Latest successful detail reply. Each page replaces it, so after loading page 2 it holds page
     * 2's list and paging counters.
     */
    private ThResp mResp;
    private PowerfulRecyclerView mRvComment;
    /**
     * Request body reused for every detail call, so location, pro_id and any page_num set by
     * load-more carry over to the next request.
     */
    private FreeData mData;
    private ShareUtil shareUtil;
    private View ivShare;
    private PreferenceDetailsHeaderView mHeaderView;

    private BddhResp bddhResp;
    private ShareResp shareResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_thinfo);
        // The full-screen loader stays up until call handles the detail reply.
        showLoadFull();
        mData = new FreeData();
        // Sends the first detail request. mResp stays null until a successful reply arrives, and
        // the click handlers and load-more all read it.
        ThInfoReq();
    }

    @Override
    public void findViews() {
        mRvComment = (PowerfulRecyclerView) findViewById(R.id.rv_comment);
        ivShare = findViewById(R.id.ivShare);
        shareUtil = new ShareUtil(this);

    }

    @Override
    public void addAction() {
        ivShare.setOnClickListener(this);
        mAdapter = new PreferenceDetailsAdapter(this);
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mHeaderView = new PreferenceDetailsHeaderView(this);
        // The header sits above the list items inside the same adapter; its ivCallPhone and
        // layoutYg views get their listeners below.
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, mRvComment);

        //电话点击
        mHeaderView.ivCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user triggers the call-logging request for this offer's tm_id.
                // Anyone else is sent to LoginActivity with request code 1 instead of the call
                // being placed.
                if (Global.getInstance().isLogin()) {
                    ddhReq(mResp.getTm_id());
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                }

            }
        });
        mHeaderView.layoutYg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), YgXqActivity.class);
                // Passes the tm_id from the current reply, so this click depends on mResp having
                // been loaded.
                intent.putExtra(YgXqActivity.key_TM_ID, mResp.getTm_id());
                startActivity(intent);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps for which Utils.isFastClick returns true are ignored; otherwise the item's
                // prod_id, tm_id and tm_nm go to the payment screen as extras.
                if (!Utils.isFastClick()) {
                    FreeInfo info = (FreeInfo) mAdapter.getItem(position);
                    Intent intent = new Intent(getApplicationContext(), GygPayInfoActivity.class);
                    intent.putExtra(GygPayInfoActivity.key_PROD_ID, info.getProd_id());
                    intent.putExtra(GygPayInfoActivity.key_TM_ID, info.getTm_id());
                    intent.putExtra(GygPayInfoActivity.key_TM_Name, info.getTm_nm());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    /**
     * 分享请求
     */
    private void ShareReq() {
        // Shows the small loader, which call closes on both share outcomes. Share type "20" is
        // sent with this offer's pro_id, taken from mResp.
        showLoadSmall();
        ShareData mData = new ShareData();
        mData.setShare_typ("20");
        mData.setShare_str(mResp.getPro_id());
        BaseReq mBeReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, mBeReq, this);
    }

    /**
     * 拨打电话
     */
    private void ddhReq(String tmId) {
        // Reports a call from the logged-in user's phone number, read from Global, to the given
        // tm_id; the scene and status values are fixed strings. The reply's enc_mbl_no is what
        // call later hands to Utilst.showCallPhoe.
        showLoadSmall();
        PublicData getCodeData = new PublicData();
        getCodeData.setCall_mbl_no(Global.getInstance().getPhone());
        getCodeData.setTm_id(tmId);
        getCodeData.setScene_typ("3");
        getCodeData.setCall_sts("2");
        BaseReq mBeReq = new BaseReq("gyg/usrCall", getCodeData);
        ProcessManager.getInstance().addProcess(this, mBeReq, this);
    }


    //特惠活动详情
    private void ThInfoReq() {
        // Longitude and latitude are turned into strings by concatenation, so each request,
        // including every load-more page, carries Global's current values.
        mData.setLng(Global.getInstance().getLongitud() + "");
        mData.setLat(Global.getInstance().getLatitude() + "");
        mData.setPro_id(getIntent().getStringExtra(PreferenceDetailsActivity.key_pro_id));
        BaseReq mBeReq = new BaseReq("activity/teHuiActInfo", mData);
        ProcessManager.getInstance().addProcess(this, mBeReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Each branch stores the typed reply before posting, because call reads the stored field
        // rather than the posted object. Every reply, matched or not, is then passed on to
        // super.onDone.
        if ("activity/teHuiActInfo".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (ThResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        } else if ("version/share".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                shareResp = (ShareResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_SUCCESS, shareResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/usrCall".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                bddhResp = (BddhResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_FILL, responseBean.getErr_msg());
            }
        }

        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object... objects) {
        if (what == Constants.WHAT_CALL_SUCCESS) {
            clossAllLayout();
            // The paging counters come from the nested list object and are parsed with
            // Integer.parseInt. Page 1 replaces the list and any other page appends, e.g. page_num
            // "3" with pages "3" appends page 3 and ends load-more.
            int page = Integer.parseInt(mResp.getList().getPage_num());
            int pages = Integer.parseInt(mResp.getList().getPages());
            setData(page == 1, mResp.getList().getList(), Integer.parseInt(mResp.getList().getPage_num()), pages);
            // The header is refilled from every reply, including load-more pages.
            mHeaderView.setDetail(mResp);
        } else if (what == Constants.WHAT_CALL_FILL) {
            showError(String.valueOf(objects[0]), null, "");
        } else if (what == Constants.WHAT_CALL_SHARE_SUCCESS) {
            shareUtil.shareUtil(shareResp.getDownLink(), shareResp.getTitle(), shareResp.getContent(), shareResp.getPic());
            shareUtil.operShare();
            clossAllLayout();
        } else if (what == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText(String.valueOf(objects[0]));
            clossAllLayout();
        } else if (what == Constants.WHAT_CALL_NewFamily_SUCCESS) {
            // Hands enc_mbl_no from the call-logging reply, together with the activity's
            // tempDialog, to Utilst.showCallPhoe.
            Utilst.showCallPhoe(this, bddhResp.getEnc_mbl_no(), tempDialog);
        } else if (what == Constants.WHAT_CALL_NewFamily_FILL) {
            showToastText(String.valueOf(objects[0]));
            clossAllLayout();
        }

    }

    /**
     * Replaces the list on a refresh, or otherwise appends (skipping a page number that is not
     * positive). It then tells the adapter whether more pages exist: page 2 of 4 calls
     * loadMoreComplete so scrolling can ask again, and page 4 of 4 calls loadMoreEnd.
     */
    private void setData(boolean isRefresh, List data, int pagetNum, int pages) {
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (pagetNum > 0)
                mAdapter.addData(data);
        }
        if (pagetNum == pages)
            mAdapter.loadMoreEnd();
        else
            mAdapter.loadMoreComplete();
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are dropped before the tapped view is checked; ivShare is the only
        // view this class registers to this listener.
        if (Utils.isFastClick()) return;

        if (view == ivShare) {
            ShareReq();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Reads the last reply's counters through Utils.StringToNumber, with 1.0 as its second
        // argument. At or past the last page, load-more is closed without a request. Example:
        // page_num "2" with pages "5" sets page_num to "3" and reissues the detail request.
        int pageNum = Utils.StringToNumber(mResp.getList().getPage_num(), 1.0).intValue();
        int totalNum = Utils.StringToNumber(mResp.getList().getPages(), 1.0).intValue();
        if (pageNum >= totalNum) {
            mAdapter.loadMoreEnd();
            return;
        }

        mData.setPage_num(String.valueOf(pageNum + 1));
        ThInfoReq();
    }

}
