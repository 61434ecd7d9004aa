/*
 * Shows the about screen: the installed app version with a "v" prefix and three tappable rows. One
 * row opens the complaint form and the other two open web pages in MyWebActivity. Clicks pass a
 * fast-click guard first and are then matched by view identity. Page start and end are reported to
 * analytics in onResume and onPause under the same page name.
 */
package com.meldator.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.CommonConfig;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.activity.MyWebActivity;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Utilst;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    private TextView tvVersion;
    private View lFk, lXy, lAbout;

    /**
     * Page name passed to both analytics calls; start and end must use the same string so the
     * visit is paired.
     */
    String mPageName = "about";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_about);
        // The contains check keeps this activity from being added twice to the shared activity
        // list.
        if (!CacheActivity.activityList.contains(this)) CacheActivity.addActivity(this);
    }

    @Override
    public void findViews() {
        lFk = findViewById(R.id.lFk);
        lXy = findViewById(R.id.lXy);
        lAbout = findViewById(R.id.lAbout);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        // For example, a version string of 2.1.0 is shown as v2.1.0.
        tvVersion.setText("v" + CommonConfig.getAppVersion(this));
    }

    @Override
    public void addAction() {
        lFk.setOnClickListener(this);
        lXy.setOnClickListener(this);
        lAbout.setOnClickListener(this);
    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == lFk) {
                startActivity(new Intent(getApplicationContext(), ComplaintProposalActivity.class));
            } else if (v == lXy) {
                Intent i = (new Intent(getApplicationContext(), MyWebActivity.class));
                // Both web rows use the same base URL and differ only in the route after the hash;
                // here it is the service agreement page, titled from a string resource.
                i.putExtra("url", Utilst.wxUrl + "weixin/?t=1#/my/service");
                i.putExtra(MyWebActivity.TAG_TITLE, getString(R.string.title_agreement));
                startActivity(i);
            } else if (v == lAbout) {
                Intent i = (new Intent(getApplicationContext(), MyWebActivity.class));
                i.putExtra("url", Utilst.wxUrl + "weixin/?t=1#/my/aboutDesc");
                i.putExtra(MyWebActivity.TAG_TITLE, getString(R.string.title_about));
                startActivity(i);
            }
        }
    }

    @Override
    public BaseFragment getFragment() {
        return null;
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
