// Stand-in for the com.hys.utils helper library: a small working replacement written from the app's calls.
package com.hys.utils;

import android.os.Environment;

/** The external storage root. */
public class SdcardUtils {

    /** The external storage directory's absolute path, ending with "/". */
    public String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
