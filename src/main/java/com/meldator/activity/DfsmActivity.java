/*
 * Puts SqyFragment and SjtFragment in a ViewPager under a two-label TabsView and keeps the two in
 * step. A tab tap moves the pager, and a page change selects the matching tab. addAction builds it
 * all through updateViewPage. The screen sends no requests and handles no clicks.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meldator.R;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.SjtFragment;
import com.meldator.fragment.SqyFragment;
import com.meldator.widget.TabsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上企业 / 上家庭 两页切换
 */
public class DfsmActivity extends BaseActivity {
    private MyAdapter adapter;
    private ViewPager mViewPager;
    private TabsView mTabs;
    /**
     * Page list read by MyAdapter. Its order must match the tab labels: 0 is SqyFragment and 1 is
     * SjtFragment.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_dfsm);

    }

    @Override
    public void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
        mTabs = (TabsView) findViewById(R.id.tabslayout);
    }

    @Override
    public void addAction() {

        updateViewPage();
    }

    /**
     * 更新viewpage
     */

    private void updateViewPage() {
        fragments = new ArrayList<>();
        fragments.add(new SqyFragment());
        fragments.add(new SjtFragment());
        adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the other one is
        // shown.
        mViewPager.setOffscreenPageLimit(2);

        // Labels are matched to pages by position, so this order has to follow the fragments list.
        mTabs.setTabs("上企业", "上家庭");
        mTabs.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Smooth-scrolls to the tapped page. When the page changes, onPageSelected fires
                // and selects the same tab again.
                mViewPager.setCurrentItem(position, true);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Writes the selected index to standard output.
                System.out.println("========" + position);
                mTabs.setCurrentTab(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A non-static inner class, so it reads the activity's fragments field. getItem hands back the
     * instances already stored in the list rather than building new ones.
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
            // Count follows the list, which gives two pages here.
            return fragments.size();
        }
    }

}
