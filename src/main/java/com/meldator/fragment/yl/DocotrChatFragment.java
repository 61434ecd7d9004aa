/*
 * Hosts three tabs labelled 推荐, 关注 and 交流 in a ViewPager linked to a TabLayout, with
 * RecommendFragment, AttentionFragment and ExchangeFragment as its pages. findViews looks up the
 * two widgets, then addAction builds the pages and links the tabs to the pager.
 */
package com.meldator.fragment.yl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.adapter.MyFragmentPagerAdapter;
import com.meldator.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description：推荐、关注、交流三个标签页
 */
public class DocotrChatFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments;

    /**
     * Takes no arguments and sets none.
     */
    public static DocotrChatFragment newInstance() {
        DocotrChatFragment fragment = new DocotrChatFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_doctor_chat);
    }

    @Override
    public void findViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
    }

    @Override
    public void addAction() {
        fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());
        fragments.add(new AttentionFragment());
        fragments.add(new ExchangeFragment());
        // Child fragment manager, because the pages live inside this fragment. The cast to
        // ArrayList works because the list is created as one just above.
        final MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), (ArrayList<Fragment>) fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 3 covers the two pages next to any page, so all three fragments and their
        // loaded data stay alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.addTab(mTabLayout.newTab().setText("推荐"), false);
        mTabLayout.addTab(mTabLayout.newTab().setText("关注"), false);
        mTabLayout.addTab(mTabLayout.newTab().setText("交流"), false);
        // setupWithViewPager replaces the tabs with ones built from the adapter, so the labels are
        // set again on the new tabs below.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("推荐");
        mTabLayout.getTabAt(1).setText("关注");
        mTabLayout.getTabAt(2).setText("交流");

    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void call(int what, Object... args) {

    }


    @Override
    public void onClick(View v) {

    }
}
