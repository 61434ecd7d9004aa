// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

/**
 * App settings. The server base URL comes from the manifest meta-data "BASE_URL" of the application;
 * the Java system property BASE_URL, when set, takes precedence.
 */
public class CommonConfig {
    private static final String TAG = "CommonConfig";
    private static String baseUrl;

    /** Reads the BASE_URL meta-data of ctx's application. */
    public static void init(Context ctx) {
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                baseUrl = info.metaData.getString("BASE_URL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no application info", e);
        }
    }

    /** The server's base URL without a trailing "/" (the system property BASE_URL overrides). */
    public static String getBASE_URL() {
        String url = System.getProperty("BASE_URL");
        if (url == null || url.length() == 0) {
            url = baseUrl;
        }
        if (url == null) {
            return null;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** The app's versionName, or "" when it cannot be read. */
    public static String getAppVersion(Context ctx) {
        try {
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** Logs the device id and mac address that registering a test device with Umeng asks for. */
    public static void UmengDeviceInfo(Context ctx) {
        try {
            String deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            String mac = null;
            WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.getConnectionInfo() != null) {
                mac = wifi.getConnectionInfo().getMacAddress();
            }
            Log.d(TAG, "{\"device_id\":\"" + deviceId + "\",\"mac\":\"" + mac + "\"}");
        } catch (Exception e) {
            Log.d(TAG, "device info unavailable: " + e);
        }
    }
}
