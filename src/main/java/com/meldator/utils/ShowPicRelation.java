/*
 * Connects a web page's image list to the native image viewer. The page first hands over every
 * image address. A later tap sends one address, which is looked up in that list so that
 * ImageViewPagerActivity receives the whole list and the tapped image's index.
 */
package com.meldator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.meldator.activity.ImageViewPagerActivity;

import java.util.ArrayList;

/**
 * 帖子详情 WebView 的 JS 接口（注册名 "chaychan"）。页面加载完后注入的脚本先调
 * getImgArray(所有图片地址，";" 分隔)，点图片时调 openImg(该图地址)，
 * 于是打开大图浏览页 ImageViewPagerActivity。
 */
public class ShowPicRelation {
    /** 点中的图片在列表里的位置（ImageViewPagerActivity 目前从第一张开始显示）。 */
    public static final String KEY_POSITION = "position";

    private Context mContext;
    private ArrayList<String> imgUrls = new ArrayList<>();

    public ShowPicRelation(Context context) {
        this.mContext = context;
    }

    /**
     * 记下页面里全部图片地址（";" 分隔，末尾可带 ";"）。
     */
    @JavascriptInterface
    public void getImgArray(String imgList) {
        ArrayList<String> urls = new ArrayList<>();
        if (imgList != null) {
            // Blank pieces are dropped and each piece is trimmed, so "a.jpg;;b.jpg;" yields two
            // entries.
            for (String url : imgList.split(";")) {
                if (url.trim().length() > 0) {
                    urls.add(url.trim());
                }
            }
        }
        // The field is replaced by a newly built list rather than cleared and refilled.
        imgUrls = urls;
    }

    /**
     * 打开大图浏览页，带上全部图片地址和被点图片的位置。
     */
    @JavascriptInterface
    public void openImg(String src) {
        // Works on a copy, so appending an unknown address leaves the stored list unchanged.
        ArrayList<String> urls = new ArrayList<>(imgUrls);
        int position = urls.indexOf(src);
        // An address that is not in the list is appended and opened as the last image. This
        // includes every address when getImgArray never ran.
        if (position < 0) {
            urls.add(src);
            position = urls.size() - 1;
        }
        Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
        intent.putStringArrayListExtra(ImageViewPagerActivity.IMG_URLS, urls);
        intent.putExtra(KEY_POSITION, position);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
