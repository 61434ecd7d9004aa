/*
 * Lists the user's coupons from the sale/qryLst request and shows their usage rules in a dialog.
 * onCreate shows a full-screen loader and sends the first request. Pull-to-refresh resets the page
 * number to 1 and sends the request again. Loading more is disabled, so only that one request
 * fills the list. onDone stores the reply in mResp and passes a success or failure id to call,
 * which refills the adapter or shows an error view.
 */
package com.meldator.activity.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.adapter.CouponAdapter;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.CouponResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 优惠卷界面
 */
public class CouponActivity extends BaseActivity {
    private UltimateRecyclerView mRecyclerView;
    private TextView tvRule;
    private CouponResp mResp;
    private CouponAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * One request object is reused for every query, so the page number set on refresh stays in it
     * for later requests.
     */
    private PostData postData;

    String mPageName = "coupons";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_coupon);
        showLoadFull();
        postData = new PostData();
        SelectCoupResq();
        if (!CacheActivity.activityList.contains(this)) CacheActivity.addActivity(this);
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        tvRule = (TextView) findViewById(R.id.tvRule);
    }
    @Override
    public void addAction() {
        tvRule.setOnClickListener(this) ;
        // With paging off, the list holds only what a single reply returns.
        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CouponAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Item taps are accepted but do nothing.
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                /** 初始化 postData */
                postData.setPage_num("1");
                SelectCoupResq();
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    private void SelectCoupResq() {
        BaseReq baseReq = new BaseReq("sale/qryLst", postData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, CouponActivity.this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("sale/qryLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (CouponResp) responseBean;
                // A successful reply with a null or empty list is treated as a failure with the
                // message "暂无数据". The error view then shows instead of an empty list.
                if (mResp.getList() != null && !mResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_COUPON_SUCCESS);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_COUPON_FILL, "暂无数据");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_COUPON_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_COUPON_SUCCESS) {
            // mResp is written in onDone and read here; the adapter is given the list from the
            // most recent reply.
            mAdapter.setData(mResp.getList());
            mAdapter.notifyDataSetChanged();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_COUPON_FILL) {
            // The same error view covers both an empty result and a server error.
            showError(String.valueOf(args[0]), null, "");
        }
        // Runs for either id, so the pull-to-refresh spinner stops whether the request succeeded
        // or not.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v==tvRule){
               showDialog();
            }

        }
    }

    /**
     * Holds the most recent rules dialog; each tap on the rule text builds a new one.
     */
    protected Dialog tempDialog;

    private void showDialog() {
        // With autoDismiss off and cancelling disabled, the dialog closes only through the
        // explicit dismiss in the cancel button handler.
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("优惠券使用规则")
                .setMessage("1.支付时，在优惠券一栏中选择一张优惠券即可使用，不可多张叠加。 \n2.使用全免券时，可以全额抵扣；使用抵扣券时，可以抵扣对应面值金额。\n3.此券一旦使用（以成功支付为准），如申请退款，系统只返还个人支付部分，优惠券作废。\n4.请在有效期内使用，过期无效。")
                .autoDismiss(false)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

}
