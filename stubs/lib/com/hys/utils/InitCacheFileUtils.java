// Stand-in for the com.hys.utils helper library: a small working replacement written from the app's calls.
package com.hys.utils;

import android.os.Environment;

import java.io.File;

/** Creates the app's picture folders on external storage. */
public final class InitCacheFileUtils {

    private InitCacheFileUtils() {
    }

    /** Creates <external storage>/dirName/imgDirName (and dirName). */
    public static void initImgDir(String dirName, String imgDirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        new File(dir, imgDirName).mkdirs();
    }
}
