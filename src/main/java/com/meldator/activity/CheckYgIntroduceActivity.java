/*
 * Shows an introduction text plus images taken from intent extras. The KEY_DATA list is rendered
 * as stacked full-width images, and the KEY_Banner list is fed to a scrolling banner. onCreate
 * sets the content view first so findViews binds the views, then posts one message for each
 * non-null list. The subclass call method handles those messages on the handler thread.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldator.R;
import com.meldator.banner.BannerGygInfo;
import com.meldator.bean.vo.GygInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;

import java.util.ArrayList;

public class CheckYgIntroduceActivity extends BaseActivity {

    public static final String key_TM_INTRODUCE = "TM_INTRODUCE";
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_Banner = "KEY_Banner";

    private TextView tvJj;
    public LinearLayout llGroup;
    private BannerGygInfo mBannerAd;
    private ArrayList<GygInfo> data;
    private ArrayList<GygInfo> lbtDat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_ygjj);
        // getExtras() must be non-null here. Both lists are cast without checks, so the extras
        // must really hold lists of GygInfo.
        data = (ArrayList<GygInfo>) getIntent().getExtras().get(KEY_DATA);
        lbtDat = (ArrayList<GygInfo>) getIntent().getExtras().get(KEY_Banner);
        // Work is posted instead of run inline, so it runs after onCreate returns, with the views
        // already bound.
        if (data!=null)
            runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS);
        if (lbtDat != null)
            runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_ADDRESS);
    }

    @Override
    public void findViews() {
        tvJj = (TextView) findViewById(R.id.tvJj);
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        tvJj.setText(getIntent().getStringExtra(key_TM_INTRODUCE));
        mBannerAd = (BannerGygInfo) findViewById(R.id.ms_banner);
    }

    private void addGroupImage(int size) {
        // Clearing first makes a repeated call replace the images rather than append to them. size
        // must not exceed data.size().
        llGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            // Each image spans the full width, with its height wrapped to the loaded picture.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this)
                    .load(data.get(i).getPic_url())
                    .into(imageView);
            llGroup.addView(imageView);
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
    public void call(int arg1, Object... obj) {
        if (arg1 == Constants.WHAT_CALL_SUCCESS) {
            addGroupImage(data.size());
        } else if (arg1 == Constants.WHAT_CALL_UPDATE_ADDRESS) {
            // The banner is only made visible when banner data was supplied; otherwise it keeps
            // the visibility set in the layout.
            mBannerAd.setVisibility(View.VISIBLE);
            mBannerAd.setSource(lbtDat);
            mBannerAd.startScroll();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
