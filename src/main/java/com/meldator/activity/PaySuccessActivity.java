/*
 * Shows the result of a registration payment using static fields that the payment screen fills
 * before starting it. The fields are read once, when the views are found, so they must be set
 * before this activity is created. Both the back press and the tvBanck tap go through goPayMain,
 * which clears the fields, calls CacheActivity.finishActivity and closes this screen.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.fragment.BaseFragment;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity {
    /**
     * These static strings carry data between activities. They are reset to empty in goPayMain so
     * that a later opening shows no stale order.
     */
    public static String DOC_NM = "";
    public static String TM_NM = "";
    public static String REG_DATE = "";
    public static String COUPON_CODE = "";
    private View tvBanck;
    private TextView tvOrder;
    private TextView tvName;
    private TextView tvDoctor;
    private TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_pay_success);
        slideCloseEnable(false);
    }

    @Override
    public void findViews() {
        tvBanck = findViewById(R.id.tvBanck);
        tvOrder = (TextView) findViewById(R.id.tvOrder);
        tvName = (TextView) findViewById(R.id.tvName);
        tvDoctor = (TextView) findViewById(R.id.tvDoctor);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvTime.setText(REG_DATE);
        tvDoctor.setText(DOC_NM);
        tvName.setText(TM_NM);
        tvOrder.setText(COUPON_CODE);
    }

    @Override
    public void addAction() {
        tvBanck.setOnClickListener(this);

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        // Only tvBanck is registered for clicks, and Utils.isFastClick drops rapid repeats.
        if (v == tvBanck) {
            goPayMain();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling runs, goPayMain still clears the shared fields and calls
        // CacheActivity.finishActivity.
        goPayMain();
    }
    private void goPayMain() {
        DOC_NM = "";
        REG_DATE = "";
        TM_NM = "";
        COUPON_CODE = "";
        CacheActivity.finishActivity();
        finish();
    }

}
