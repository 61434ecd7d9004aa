/*
 * Shows a name and a coupon number that the caller passes through the static fields GygName and
 * Number, which must be set before findViews runs. The number is grouped in fours for display. A
 * back press resets both fields to "" and calls CacheActivity.finishActivity.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.CacheActivity;
import com.meldator.R;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Utilst;

public class GygPaySuccessActivity extends BaseActivity {

    private TextView tvGygName;
    private TextView tvGygNumber;
    private ImageView ivImg;
    private View btnShare;
    /**
     * Static and shared across instances, so it keeps its value until onBackPressed clears it.
     */
    public static String GygName = "";
    public static String Number = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_gyg_pay_success);
        this.slideCloseEnable(false);
    }

    @Override
    public void findViews() {
        tvGygName = (TextView) findViewById(R.id.tvGygName);
        tvGygNumber = (TextView) findViewById(R.id.tvGygNumber);
        ivImg = (ImageView) findViewById(R.id.ivImg);
        btnShare = findViewById(R.id.btnShare);
        // The text is set only when Utilst.isStrNull returns true.
        if(Utilst.isStrNull(GygName)){
            tvGygName.setText(GygName);
        }
        if(Utilst.isStrNull(Number)){
            // 每4位插入一个空格
            String sss=Number.replaceAll(".{4}(?!$)", "$0 ");
            tvGygNumber.setText("服务券编号:"+sss);
        }
    }

    @Override
    public void addAction() {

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

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both fields are reset so that a later opening does not show the values from this one.
        GygName="";
        Number="";
        finish();
        CacheActivity.finishActivity();
    }

}
