/*
 * Shows a confirmation screen filled from intent extras: service number, order number, names, time
 * and address. A back button finishes the activity. The extras are read in findViews, which
 * BaseActivity invokes from setContentView.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.fragment.BaseFragment;

public class BmSuccessActivity  extends BaseActivity {

    private TextView tvFwNumber;
    private TextView tvOrderNumber;
    private TextView tvYgName;
    private TextView tvTime;
    private TextView tvAddress;
    private View btnBack;

    public static final String KEY_COUPON_CODE = "COUPON_CODE";
    public static final String KEY_PRO_ORDNO = "PRO_ORDNO";
    public static final String KEY_yg = "yg";
    public static final String KEY_name = "name";
    public static final String KEY_time= "time";
    public static final String KEY_address = "address";
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_bm_success);
    }

    @Override
    public void findViews() {
        tvFwNumber = (TextView) findViewById(R.id.tvFwNumber);
        tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        tvYgName = (TextView) findViewById(R.id.tvYgName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        btnBack = findViewById(R.id.btnBack);
        tvName = (TextView) findViewById(R.id.tvName);

        String couponCode = getIntent().getStringExtra(BmSuccessActivity.KEY_COUPON_CODE);
        // Inserts a space after every four characters except at the end: "12345678" becomes "1234
        // 5678" and "123456789" becomes "1234 5678 9". Both this extra and the order-number extra
        // must be present, because a null value throws here.
        tvFwNumber.setText(couponCode.replaceAll(".{4}(?!$)", "$0 "));

        String proOrdNo = getIntent().getStringExtra(BmSuccessActivity.KEY_PRO_ORDNO);
        tvOrderNumber.setText(proOrdNo.replaceAll(".{4}(?!$)", "$0 "));

        tvYgName.setText(getIntent().getStringExtra(BmSuccessActivity.KEY_yg));
        tvTime.setText(getIntent().getStringExtra(BmSuccessActivity.KEY_time));
        tvAddress.setText(getIntent().getStringExtra(BmSuccessActivity.KEY_address));
        tvName.setText(getIntent().getStringExtra(KEY_name));

        // The screen title comes from the same name extra that fills tvName.
        setTitle(getIntent().getStringExtra(BmSuccessActivity.KEY_name));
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
     * Nothing is posted to the handler here, so no call ids need handling.
     */
    @Override
    public void call(int arg1, Object... obj) {

    }
    @Override
    public void onClick(View v) {
        // The click only counts when Utils.isFastClick() reports false.
        if(!Utils.isFastClick()){
            if (v == btnBack) {
                finish();
            }
        }
    }
}
