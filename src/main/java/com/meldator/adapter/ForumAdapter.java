package com.meldator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the forum screen, one fragment per forum column, served from the caller's list.
 */
public class ForumAdapter extends MyFragmentPagerAdapter {

    public ForumAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
