// Stand-in for the Umeng SDK: a plain stand-in written from the app's calls; it records, shares and signs in nothing.
package com.umeng.socialize.bean;

/** Share and sign-in platforms. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
