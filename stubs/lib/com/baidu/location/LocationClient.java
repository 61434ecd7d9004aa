// Stand-in for the Baidu location SDK: a plain stand-in written from the app's calls; it reports the location the LOCATION system property gives.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client. Each start() posts to the main looper one fix for every registered listener
 * (unless stop() comes first). The fix comes from the Java system property LOCATION, formatted
 * "lat,lng,city,district,street" (e.g. "23.13,113.26,广州市,天河区,体育西路"): a BDLocation with
 * locType 161 and those values. Without the property (or when it does not parse) the fix is a
 * failure: locType 167, no city, latitude and longitude 4.9E-324.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentFix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentFix() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty("LOCATION");
        if (setting == null || setting.trim().isEmpty()) {
            return location;
        }
        String[] parts = setting.split(",", -1);
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            String city = part(parts, 2);
            String district = part(parts, 3);
            String street = part(parts, 4);
            location.setLocType(BDLocation.TypeNetWorkLocation);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setAddr(new Address(city, district, street, city + district + street));
        } catch (RuntimeException e) {
            return new BDLocation();
        }
        return location;
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }
}
