/*
 * Banner image loader that casts each path object to String and hands it to Glide, bound to the
 * given context; a non-String path throws ClassCastException.
 */
package com.meldator.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图(com.youth.banner)的图片加载：path 是图片地址字符串，用 Glide 加载。
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).into(imageView);
    }
}
