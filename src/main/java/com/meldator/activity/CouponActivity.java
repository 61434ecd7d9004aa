/*
 * Fetches the user's coupons with request PTS1000012.dow and lists them vertically. The first load
 * and each pull-to-refresh send the same request with a new PostData. onDone stores the response
 * in mResp and posts a success id only when the MK_REC list has entries; otherwise it posts a
 * failure id carrying either a fixed no-data text or the server's message. call() then fills the
 * adapter or shows an error page, and it stops the refresh animation either way. The rule link
 * opens a fixed dialog of usage rules.
 */
package com.meldator.activity;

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

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private UltimateRecyclerView mRecyclerView;
    private CouponAdapter mAdapter;
    /**
     * Request body, replaced with a new instance before every request.
     */
    private PostData postData;
    /**
     * Last successful response. onDone sets it before posting the success id, and call() reads its
     * list afterwards.
     */
    private CouponResp mResp;
    private TextView tvRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_coupon);
        // The first request goes out from onCreate with a fresh PostData, so no page number or
        // size is set. Pull-to-refresh asks the same way.
        showLoadFull();
        postData = new PostData();
        SelectCoupResq();

        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }

    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        tvRule = (TextView) findViewById(R.id.tvRule);
    }

    @Override
    public void addAction() {
        tvRule.setOnClickListener(this);

        // Load-more is off, so refresh asks as the first request does.
        refreshLayout.setEnableLoadmore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CouponAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Item taps are registered but do nothing.
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                postData = new PostData();
                SelectCoupResq();
            }
        });
    }


    @Override
    public BaseFragment getFragment() {
        return null;
    }

    private void SelectCoupResq() {
        // The same key string is matched in onDone to pick out this response.
        BaseReq baseReq = new BaseReq("PTS1000012.dow", postData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("PTS1000012.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // The cast relies on a response under this key being a CouponResp; any other type
                // throws ClassCastException here.
                mResp = (CouponResp) responseBean;
                // A null or empty list is shown through the failure path with a fixed no-data
                // text, not as an empty list.
                if (mResp.getMK_REC() == null || mResp.getMK_REC().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_COUPON_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_COUPON_SUCCESS);
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_COUPON_FILL, responseBean.getMSG_DAT());
            }
        }

        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_COUPON_SUCCESS) {
            // Replaces the whole shown list with the latest records, since no paging is used.
            mAdapter.setData(mResp.getMK_REC());
            mAdapter.notifyDataSetChanged();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_COUPON_FILL) {
            // Both failure and no-data land here. The adapter is not touched, so any earlier list
            // stays in it.
            showError(String.valueOf(args[0]), null);
        }
        // Runs for every id, so the refresh spinner stops after success and failure alike.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == tvRule) {
                showDialog();
            }
        }
    }

    /**
     * Holds the rules dialog once shown; only showDialog assigns it.
     */
    protected Dialog tempDialog;

    private void showDialog() {
        // autoDismiss(false) and setCancelable(false) keep the dialog open against back presses
        // and outside taps. The cancel button's listener is the only way it closes.
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("优惠券使用规则")
                .setMessage("1.请在优惠券生效时间内使用优惠券\n" +
                        "2.在支付时，在优惠券一栏中选择一张优惠券即可使用\n" +
                        "3.使用全免券时，您可以不用支付，直接呼叫\n" +
                        "4.使用抵扣券时，您需要支付优惠后的金额\n" +
                        "5.优惠券暂时仅限广州地区使用\n" +
                        "6.优惠券一旦使用，概不退还")
                .autoDismiss(false)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Needed because autoDismiss(false) stops the button from closing the
                        // dialog on its own.
                        dialog.dismiss();

                    }
                })
                .show();
    }

}
