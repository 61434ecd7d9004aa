/*
 * Wraps the Umeng share SDK in two steps. shareUtil builds a web card from a link, title,
 * description and thumbnail. operShare then opens the share panel with that card and reports the
 * outcome through Toasts on the same activity. The card is kept in a field, so shareUtil must run
 * first, and each later call replaces the card.
 */
package com.meldator.utils;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享：shareUtil() 设置链接、标题、描述和缩略图，operShare() 打开分享面板
 * （微信、朋友圈、QQ），结果用 Toast 提示。
 */
public class ShareUtil {
    private Activity activity;
    /**
     * Null until shareUtil runs; operShare checks it before opening the panel.
     */
    private UMWeb web;

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }

    public void shareUtil(String link, String title, String content, String picUrl) {
        web = new UMWeb(link);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(activity, picUrl));
    }

    /**
     * 打开分享面板；还没调用 shareUtil() 时不做事。
     */
    public void operShare() {
        if (web == null) {
            return;
        }
        // Only WeChat, WeChat Moments and QQ are offered on the panel.
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * onStart shows nothing; result, error and cancel each show one short Toast on the activity.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
