// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Process-wide session (login) and location state, kept across restarts in SharedPreferences. Setters
 * change memory only; syncCache writes everything, init reloads everything.
 */
public class Global {
    private static final String PREFS = "cloudfin_global";

    private static final Global instance = new Global();

    private String phone;
    private String tokenId;
    private String USR_NO;
    private String USR_NM;
    private String USR_ID;
    private String USR_PHO_URL;

    private double latitude;
    private double longitude;
    private String loaclCity;
    private String city;
    private String address;

    private Global() {
    }

    public static Global getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reloads every field from the store; fields missing there get their defaults. */
    public synchronized void init(Context ctx) {
        SharedPreferences sp = prefs(ctx);
        phone = sp.getString("phone", null);
        tokenId = sp.getString("tokenId", null);
        USR_NO = sp.getString("USR_NO", null);
        USR_NM = sp.getString("USR_NM", null);
        USR_ID = sp.getString("USR_ID", null);
        USR_PHO_URL = sp.getString("USR_PHO_URL", null);
        latitude = Double.longBitsToDouble(sp.getLong("latitude", Double.doubleToLongBits(0d)));
        longitude = Double.longBitsToDouble(sp.getLong("longitude", Double.doubleToLongBits(0d)));
        loaclCity = sp.getString("loaclCity", null);
        city = sp.getString("city", null);
        address = sp.getString("address", null);
    }

    /** Writes every field to the store. */
    public synchronized void syncCache(Context ctx) {
        prefs(ctx).edit()
                .putString("phone", phone)
                .putString("tokenId", tokenId)
                .putString("USR_NO", USR_NO)
                .putString("USR_NM", USR_NM)
                .putString("USR_ID", USR_ID)
                .putString("USR_PHO_URL", USR_PHO_URL)
                .putLong("latitude", Double.doubleToLongBits(latitude))
                .putLong("longitude", Double.doubleToLongBits(longitude))
                .putString("loaclCity", loaclCity)
                .putString("city", city)
                .putString("address", address)
                .commit();
    }

    /** Logs out: clears the session fields and persists. */
    public synchronized void clearUser(Context ctx) {
        phone = null;
        tokenId = null;
        USR_NO = null;
        USR_NM = null;
        USR_ID = null;
        USR_PHO_URL = null;
        syncCache(ctx);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(tokenId);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUSR_NO() {
        return USR_NO;
    }

    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
    }

    public String getUSR_NM() {
        return USR_NM;
    }

    public void setUSR_NM(String USR_NM) {
        this.USR_NM = USR_NM;
    }

    public String getUSR_ID() {
        return USR_ID;
    }

    public void setUSR_ID(String USR_ID) {
        this.USR_ID = USR_ID;
    }

    public String getUSR_PHO_URL() {
        return USR_PHO_URL;
    }

    public void setUSR_PHO_URL(String USR_PHO_URL) {
        this.USR_PHO_URL = USR_PHO_URL;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitud() {
        return longitude;
    }

    public String getLoaclCity() {
        return loaclCity;
    }

    /** A null city keeps the one set before (or "" when none was), so the getter stays non-null. */
    public void setLoaclCity(String loaclCity) {
        if (loaclCity != null) {
            this.loaclCity = loaclCity;
        } else if (this.loaclCity == null) {
            this.loaclCity = "";
        }
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
