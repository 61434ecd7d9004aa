// Stand-in for the Umeng SDK: a plain stand-in written from the app's calls; it records, shares and signs in nothing.
package com.umeng.socialize.common;

/** Share SDK threading switch; nothing reads it. */
public final class QueuedWork {

    public static boolean isUseThreadPool = true;

    private QueuedWork() {
    }
}
