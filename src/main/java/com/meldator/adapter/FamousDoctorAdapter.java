/*
 * Supplies the two pages of a view pager: position 0 creates a ZysFragment, every other position
 * creates a GygListFragment, and the page count is fixed at 2.
 */
package com.meldator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldator.fragment.zzy.GygListFragment;
import com.meldator.fragment.zzy.ZysFragment;

public class FamousDoctorAdapter extends FragmentPagerAdapter {

    public FamousDoctorAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? ZysFragment.newInstance() : GygListFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

}
