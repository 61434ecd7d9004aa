// Stand-in for the Umeng SDK: a plain stand-in written from the app's calls; it records, shares and signs in nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * A share: the platforms to offer, the web page to share and the listener. No share platform is
 * on this device, so open() logs what it was given (tag "ShareAction") and calls the listener's
 * onStart and then onCancel with the first platform of the display list: nothing is shared.
 */
public class ShareAction {

    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String title = web != null ? web.getTitle() : null;
        String description = web != null ? web.getDescription() : null;
        String url = web != null ? web.toUrl() : null;
        String thumbUrl = web != null && web.getThumbImage() != null ? web.getThumbImage().toUrl() : null;
        Log.i("ShareAction", "share title=" + title + " text=" + description + " url=" + url + " thumb=" + thumbUrl);
        if (listener != null) {
            SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
            listener.onStart(platform);
            listener.onCancel(platform);
        }
    }
}
