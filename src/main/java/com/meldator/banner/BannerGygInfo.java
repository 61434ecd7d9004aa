/*
 * Shows a list of GygInfo items as a banner, one image per item: the base banner asks
 * onCreateItemView for each page, which looks the item up through getItem and has Glide load that
 * item's picture URL into a new ImageView.
 */
package com.meldator.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meldator.bean.vo.GygInfo;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

public class BannerGygInfo extends BaseIndicatorBanner<GygInfo, BannerGygInfo> {


    public BannerGygInfo(Context context) {
        super(context);
    }

    public BannerGygInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerGygInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        GygInfo model = getItem(position);
        ImageView view = new ImageView(getContext());
        // The view is returned at once and Glide fills it later, center-cropped; a position
        // outside mDatas fails in getItem.
        Glide.with(getContext())
                .load(model.getPic_url())
                .centerCrop()
                .into(view);
        return view;
    }

    public GygInfo getItem(int position) {
        return mDatas.get(position);
    }
}
