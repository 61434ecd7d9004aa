/*
 * Shows the app version and opens one of two further screens when its rows are tapped. The version
 * row is filled from CommonConfig.getAppVersion. The complaint row starts
 * ComplaintProposalActivity. The agreement row opens WebActivity with a fixed page address and
 * heading. The activity adds itself once to CacheActivity's shared list.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.CommonConfig;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.fragment.BaseFragment;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    private TextView tvVersion;
    private View layoutComplaint, layoutAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_about);

        // The contains check keeps this activity from being added twice to CacheActivity's shared
        // list.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }

    @Override
    public void findViews() {
        layoutComplaint = findViewById(R.id.lFk);
        layoutAgreement = findViewById(R.id.lXy);
        tvVersion = (TextView) findViewById(R.id.tvVersion);

        // Prefixes the version string, so a version of 2.1.0 shows as v2.1.0.
        tvVersion.setText("v" + CommonConfig.getAppVersion(this));
    }

    @Override
    public void addAction() {
        layoutComplaint.setOnClickListener(this);
        layoutAgreement.setOnClickListener(this);
    }


    @Override
    public BaseFragment getFragment() {
        // Returns null because this screen supplies no fragment.
        return null;
    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View v) {
        // Clicks that Utils.isFastClick flags are dropped. The rows are told apart by comparing
        // view references.
        if (!Utils.isFastClick()) {
            if (v == layoutComplaint) {
                startActivity(new Intent(getApplicationContext(), ComplaintProposalActivity.class));
            } else if (v == layoutAgreement) {
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                // The page address and its heading reach WebActivity as the url and title extras.
                intent.putExtra("url", "https://www.clinic-app.example/weixin/?t=1#/my/service");
                intent.putExtra("title", "医馆家用户注册协议");
                startActivity(intent);
            }
        }
    }
}
