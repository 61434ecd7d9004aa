// Stand-in for the Umeng SDK: a plain stand-in written from the app's calls; it records, shares and signs in nothing.
package com.umeng.socialize;

/** Share SDK switches; nothing reads them. */
public final class Config {

    public static boolean DEBUG = false;

    private Config() {
    }
}
