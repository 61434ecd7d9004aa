/*
 * Each page is built on demand from the URL at its position. FragmentStatePagerAdapter may destroy
 * off-screen pages and keep only their saved state, so the URL travels in the fragment's
 * arguments, and a recreated page can still load its image.
 */
package com.meldator.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Pages of the big-picture viewer: one PhotoFragment per image URL.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> urls;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is made through newInstance rather than given fields, because arguments
        // survive the system recreating the fragment.
        return PhotoFragment.newInstance(urls.get(position));
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    /**
     * One page: the image at KEY_URL, fitted into the page.
     */
    public static class PhotoFragment extends Fragment {

        private static final String KEY_URL = "url";

        public static PhotoFragment newInstance(String url) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Missing arguments give a null URL, which is passed on to Glide as it is.
            String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
            // Glide.with(this) ties the load to this fragment's lifecycle, so the request ends
            // when the page is destroyed.
            Glide.with(this).load(url).fitCenter().into(imageView);
            return imageView;
        }
    }
}
