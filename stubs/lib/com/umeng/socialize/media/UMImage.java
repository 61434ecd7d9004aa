// Stand-in for the Umeng SDK: a plain stand-in written from the app's calls; it records, shares and signs in nothing.
package com.umeng.socialize.media;

import android.content.Context;

/** A picture to share, given by URL. */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
