// Stand-in for the TakePhoto library (4.x API): a small working replacement written from the app's calls.
package com.jph.takephoto.model;

/**
 * One photo handed back by TakePhoto: the file as taken or picked (after any crop) and, when
 * compression is enabled, the compressed copy (null otherwise).
 */
public class TImage {

    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
