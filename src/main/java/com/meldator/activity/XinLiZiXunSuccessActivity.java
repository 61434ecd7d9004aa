/*
 * Shows the reward after a rating is submitted. findViews writes the VLM_AMT extra into two text
 * views, and the back button opens MainActivity and finishes this screen. The four public keys are
 * the extra names XinLiZiXunPinjiaActivity uses when it starts this screen; only VLM_AMT is read
 * here.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.fragment.BaseFragment;

public class XinLiZiXunSuccessActivity extends BaseActivity {
    public static String MK_NM = "MK_NM";
    public static String MK_TYP = "MK_TYP";
    public static String VLM_AMT = "VLM_AMT"; // 抵扣券金额
    public static String MK_RATE = "MK_RATE";

    private View btnBack;
    private TextView tvCtype, tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_xlzx_pj_success);
        slideCloseEnable(false);
    }

    @Override
    public void findViews() {
        tvCtype = (TextView) findViewById(R.id.tvCtype);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        btnBack = findViewById(R.id.btnFh);
        // The amount is concatenated as given, so a missing extra appears as the text "null" in
        // both messages.
        tvCtype.setText("感谢您的评价，送你一张" + getIntent().getStringExtra(VLM_AMT) + "元心里咨询优惠券，已发送至您的账号 -优惠券中");
        tvMoney.setText("恭喜您！\n" + "获得一张" + getIntent().getStringExtra(VLM_AMT) + "元抵扣券");

    }

    @Override
    public void addAction() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * This screen sends no request, so no callback codes reach it.
     */
    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == btnBack) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                XinLiZiXunSuccessActivity.this.startActivity(intent);
                XinLiZiXunSuccessActivity.this.finish();
            }
        }
    }
}
