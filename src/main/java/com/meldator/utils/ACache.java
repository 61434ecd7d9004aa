/*
 * Each ACache wraps a directory under the app cache dir; get() creates the directory if needed and
 * returns a new instance on every call. put and getAsObject map a key to a file named after the
 * decimal hashCode of the key and use Java object serialization. Both methods are synchronized
 * only per instance, so instances from separate get() calls do not block each other.
 */
package com.meldator.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 小型磁盘缓存：把可序列化对象按 key 存成文件（应用缓存目录下的 ACache 文件夹），
 * 进程重启后仍可读回。用于缓存已开通城市列表(Constants.allCity)。
 */
public class ACache {
    private static final String TAG = "ACache";
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    /**
     * 保存 value（覆盖同 key 的旧值）；value 为 null 时删除该 key。
     */
    public synchronized void put(String key, Serializable value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            Log.e(TAG, "put " + key + " failed", e);
            // A failed write deletes the partial file, so a later read finds nothing and returns
            // null instead of reading broken data.
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * 读回 key 对应的对象；没有或读不出时返回 null。
     */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "read " + key + " failed", e);
            return null;
        } finally {
            close(in);
        }
    }

    private File fileOf(String key) {
        // Keys with equal hashCode share one file and overwrite each other. A null key throws
        // NullPointerException here.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
