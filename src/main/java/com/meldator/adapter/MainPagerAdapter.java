/*
 * Supplies the four main-screen pages to a ViewPager as fragments created once in the constructor,
 * so their order fixes page indexes 0 to 3. The pager's page-change callback must forward to
 * onPageSelected, which tells the matching fragment it is selected and every other fragment that
 * it is not.
 */
package com.meldator.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.MainFragment;
import com.meldator.fragment.MyFragment;
import com.meldator.fragment.yl.DocotrChatFragment;
import com.meldator.fragment.zzy.FamousDoctorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面viewpager适配器
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
	private List<BaseFragment> mFragments;

	public MainPagerAdapter(FragmentActivity mActivity) {
		super(mActivity.getSupportFragmentManager());
		mFragments = new ArrayList<BaseFragment>();
		mFragments.add(MainFragment.newInstance());
		mFragments.add(FamousDoctorFragment.newInstance());
		mFragments.add(DocotrChatFragment.newInstance());
		mFragments.add(MyFragment.newInstance());
	}

	@Override
	public BaseFragment getItem(int position) {
		// A negative position yields null, and a position of 4 or more throws from List.get.
		return (mFragments != null && position >= 0) ? mFragments.get(position) : null;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < mFragments.size(); i++) {
			if (i == position) {
				mFragments.get(i).onSelect(true);
			} else {
				mFragments.get(i).onSelect(false);
			}
		}
	}
}
