// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.graphics;

import android.graphics.Bitmap;

/** Decodes pictures for upload, scaled down so that the longer side is at most 1280 px. */
public class BitmapFactory {
    private static final int MAX_SIDE = 1280;

    /** The picture at path, longer side at most 1280 px; null when it cannot be decoded. */
    public static Bitmap decodeFile(String path) {
        android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, opts);
        int longer = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        // Subsample by powers of two while the result stays at least MAX_SIDE, then scale exactly.
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        opts = new android.graphics.BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.max(w, h);
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / side;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
