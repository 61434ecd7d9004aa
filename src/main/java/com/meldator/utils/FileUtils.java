/*
 * Static helpers for saving images: detect an image type from the file's contents, resolve and
 * create a folder under external storage, and stream-copy a file.
 */
package com.meldator.utils;

import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存图片用的文件工具。
 */
public class FileUtils {
    /** 图片保存目录：SD卡根路径/YGJ_IMG */
    public static final String IMG_DIR = "YGJ_IMG";

    /**
     * 图片文件的扩展名（带 "."），按文件内容判断（Glide 缓存文件没有扩展名）；
     * 认不出时用 ".jpg"。
     */
    public static String getImageFileExt(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header to fill outMimeType, without allocating pixels. A missing or
        // unreadable file leaves it null, which falls through to .jpg.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String type = options.outMimeType;
        if ("image/png".equals(type)) {
            return ".png";
        } else if ("image/gif".equals(type)) {
            return ".gif";
        } else if ("image/webp".equals(type)) {
            return ".webp";
        }
        return ".jpg";
    }

    /**
     * SD卡根路径/YGJ_IMG 下的目录 dir（"" 即 YGJ_IMG 本身），不存在就创建。
     */
    public static File getDir(String dir) {
        // A null dir is treated like the empty string. The result of mkdirs is not checked, so the
        // returned folder may not exist.
        File file = new File(new File(Environment.getExternalStorageDirectory(), IMG_DIR), dir == null ? "" : dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 复制文件 src 到 dest（覆盖）。
     */
    public static void copy(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                // Copies in 8 KB chunks. The nested finally blocks close the output and then the
                // input, even when a read or write throws.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
