/*
 * Shows three coupon fragments (未使用, 使用记录, 已过期) as ViewPager pages with a TabLayout linked to
 * them. It also reports page start and end to MobclickAgent on resume and pause. The order of
 * fragments fixes the page indexes that the tab labels are matched to.
 */
package com.meldator.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.adapter.MyFragmentPagerAdapter;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.mf.ExpiredFragment;
import com.meldator.fragment.mf.NotUsedFragment;
import com.meldator.fragment.mf.UseRecordsFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFreeCenterActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<Fragment> fragments;

    /**
     * The same name is passed to onPageStart and onPageEnd so the analytics pair matches.
     */
    String mPageName = "Free";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_my_mf);
    }

    @Override
    public void findViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
    }

    @Override
    public void addAction() {

        fragments = new ArrayList<Fragment>();
        // Insertion order here sets pages 0, 1 and 2, which the getTabAt calls below rely on.
        fragments.add(new NotUsedFragment()); //未使用
        fragments.add(new UseRecordsFragment());//使用记录
        fragments.add(new ExpiredFragment());//过期

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragments);
        mViewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page alive when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.addTab(mTabLayout.newTab().setText("未使用"));
        mTabLayout.addTab(mTabLayout.newTab().setText("使用记录"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已过期"));

        // setupWithViewPager rebuilds the tabs from the adapter, replacing the three added above,
        // so the labels are set again by index; getTabAt(2) needs the adapter to have at least
        // three pages.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("未使用");
        mTabLayout.getTabAt(1).setText("使用记录");
        mTabLayout.getTabAt(2).setText("已过期");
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
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(mPageName);
    }
}
