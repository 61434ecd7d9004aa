/*
 * Stores user session data and arbitrary key-value pairs in one SharedPreferences file on the
 * device. The generic putX and getX methods each open that file by name and read or write a single
 * key. The named accessors for token, lock, login flag, user id, name, mobile and lock-money mark
 * call these methods with private key constants. clear resets the session keys through the same
 * setters, so each getter reads back exactly what its matching setter last wrote.
 */
package com.meldator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据缓存<br/>
 * <p>
 */
@SuppressWarnings("ALL")
public class DataKeeper {
    /**
     * Every accessor passes this name, so all keys share one preferences file; renaming it would
     * make previously saved values unreachable.
     */
    private static final String PREFERENCES_NAME = "_VER_DATA_KEEPER";

    /**
     * Private keys are reachable only through the named getters and setters below, which fixes the
     * stored type of each key.
     */
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_LOCK = "KEY_LOCK";

    /**
     * Public keys, which callers pass straight to the generic putX and getX methods.
     */
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_FIRST = "KEY_FIRST";

    private static final String KEY_ISLOGIN = "KEY_ISLOGIN";
    private static final String KEY_USERNAME = "KEY_USERNAME";
    private static final String KEY_USERID = "KEY_USERID";
    private static final String KEY_LOCKMONEY = "KEY_LOCKMONEY";
    private static final String KEY_USERMBL = "KEY_USERMBL";

    /**
     * 清除用户数据
     *
     */
    public static void clear(Context context) {
        // Passing null to putString removes the key, so after clear the string getters return
        // their null default and isLogin reads false. The mobile number and the public KEY_MODE
        // and KEY_FIRST entries are left untouched.
        setLock(context, null);

        // 清除Token
        setToken(context, null);
        setLockMoneyMark(context, null);

        setLogin(context, false);
        setUserId(context, null);
        setUserName(context, null);
    }

    // 保存String
    public static void putString(Context context, String key, String val) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // made right after this call already sees the new value.
        editor.apply();
    }

    // 保存boolean
    public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    // 保存int
    public static void putInt(Context context, String key, int val) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    // 保存long
    public static void putLong(Context context, String key, long val) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    // 保存float
    public static void putFloat(Context context, String key, float val) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, val);
        editor.apply();
    }

    // 获得String
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        // Returns defValue when the key is absent; if the key holds a value of another type,
        // SharedPreferences throws ClassCastException instead.
        return preferences.getString(key, defValue);
    }

    // 获得boolean
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        return preferences.getBoolean(key, defValue);
    }

    // 获得int
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        return preferences.getInt(key, defValue);
    }

    // 获得long
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        return preferences.getLong(key, defValue);
    }

    // 获得float
    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);
        return preferences.getFloat(key, defValue);
    }

    /**
     * Returns null until setToken stores a value, and again after clear.
     */
    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN, null);
    }

    public static void setToken(Context context, String token) {
        putString(context, KEY_TOKEN, token);
    }

    public static String getLock(Context context) {
        return getString(context, KEY_LOCK, null);
    }

    public static void setLock(Context context, String lock) {
        putString(context, KEY_LOCK, lock);
    }

    /**
     * 是否登陆
     */
    public static boolean isLogin(Context context) {
        // Reads false both when the flag was never set and after clear.
        return getBoolean(context, KEY_ISLOGIN, false);
    }

    /**
     * 当前用户名
     */
    public static String userName(Context context) {
        return getString(context, KEY_USERNAME, null);
    }

    /**
     * 当前用户Id
     */
    public static String userId(Context context) {
        return getString(context, KEY_USERID, null);
    }

    //当前用户手机号
    public static String userMbl(Context context) {
        return getString(context, KEY_USERMBL, null);
    }

    // 标记是否解锁
    public static String lockMoneyMark(Context context) {
        return getString(context, KEY_LOCKMONEY, null);
    }

    /**
     * Stores the mark as a string; clear passes null here to remove it.
     */
    public static void setLockMoneyMark(Context context, String lockMark) {
        putString(context, KEY_LOCKMONEY, lockMark);
    }

    public static void setUserMbl(Context context, String userMbl) {
        putString(context, KEY_USERMBL, userMbl);
    }

    public static void setLogin(Context context, boolean isLogin) {
        putBoolean(context, KEY_ISLOGIN, isLogin);
    }

    public static void setUserName(Context context, String userName) {
        putString(context, KEY_USERNAME, userName);
    }

    public static void setUserId(Context context, String userId) {
        putString(context, KEY_USERID, userId);
    }
}
