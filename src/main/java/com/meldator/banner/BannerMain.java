/*
 * Builds each slide on request from the BannerHome at that position in the banner's data list. It
 * returns the ImageView at once, while Glide fills it from the picture URL in the background.
 */
package com.meldator.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meldator.bean.vo.BannerHome;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

/**
 * Home page banner whose slides are BannerHome items, one ImageView per slide filled from the
 * item's picture URL.
 */
public class BannerMain extends BaseIndicatorBanner<BannerHome, BannerMain> {


    public BannerMain(Context context) {
        super(context);
    }

    public BannerMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        BannerHome model = getItem(position);
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext())
                .load(model.getPic_url())
                .centerCrop()
                .into(view);
        return view;
    }

    public BannerHome getItem(int position) {
        // Reads the base class's data list directly; a position outside it throws
        // IndexOutOfBoundsException.
        return mDatas.get(position);
    }
}
