// Stand-in for the com.hys.utils helper library: a small working replacement written from the app's calls.
package com.hys.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Decoding a picture file at a reduced size, and saving a Bitmap to a file. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Decodes the picture at path scaled down (keeping its aspect ratio) to fit within w x h;
     * a smaller picture keeps its size. Null when the file cannot be decoded.
     */
    public static Bitmap compressScaleByWH(String path, int w, int h) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= w && bounds.outHeight / (options.inSampleSize * 2) >= h) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes bitmap to path (creating its folder) in the given format at full quality, then
     * recycles the bitmap when recycle is set. Returns whether the file was written.
     */
    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean written;
        try {
            FileOutputStream os = new FileOutputStream(file);
            try {
                written = bitmap.compress(format, 100, os);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            written = false;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return written;
    }
}
