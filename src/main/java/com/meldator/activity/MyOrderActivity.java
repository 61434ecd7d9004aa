/*
 * Shows the user's orders as four swipeable pages under a tab bar. addAction builds the four
 * fragment instances, hands them to a ViewPager through the inner adapter, and links the TabsView
 * and the pager in both directions. A tab click moves the pager, and a page change marks the
 * matching tab. onResume and onPause report this screen to Umeng analytics under mPageName.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cloudfin.common.utils.CacheActivity;
import com.meldator.R;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.myorder.DfkFragment;
import com.meldator.fragment.myorder.WholeFragment;
import com.meldator.fragment.myorder.WxfFragment;
import com.meldator.fragment.myorder.YwcFragment;
import com.meldator.widget.TabsView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {

    /**
     * The same name goes to onPageStart and onPageEnd, so each analytics page session is opened
     * and closed under one label.
     */
    String mPageName="The order";

    private MyAdapter adapter;
    private List<Fragment> fragments;
    private ViewPager mViewPager;
    private TabsView mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_myorder);

        if (!CacheActivity.activityList.contains(this))
            CacheActivity.addActivity(this);
    }

    @Override
    public void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
        mTabs = (TabsView) findViewById(R.id.tabslayout);
    }

    @Override
    public void addAction() {
        // The list order fixes which page each tab shows: positions 0 to 3 match the four titles
        // set on mTabs below. Adding a page therefore means adding a title at the same position.
        fragments = new ArrayList<>();
        fragments.add(new WholeFragment());
        fragments.add(new DfkFragment());
        fragments.add(new WxfFragment());
        fragments.add(new YwcFragment());
        adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page's fragment alive, so the pager does not
        // drop distant ones.
        mViewPager.setOffscreenPageLimit(4);

        mTabs.setTabs("全部", "待付款", "未消费", "已完成");
        mTabs.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Scrolls smoothly; the resulting onPageSelected calls setCurrentTab back, keeping
                // both views in step.
                mViewPager.setCurrentItem(position, true);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also fires for swipes, so the tab bar follows page changes that did not come
                // from a tab click.
                mTabs.setCurrentTab(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    /**
     * No handler codes or view clicks are used here; tab clicks go through the TabsView listener
     * instead.
     */
    @Override
    public void call(int what, Object... params) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hands out the prebuilt fragments by position. FragmentPagerAdapter calls getItem only when
     * the FragmentManager has no fragment for that position yet.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period of this screen is reported as
        // one page view.
        MobclickAgent.onPageStart(mPageName);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
