// Stand-in for the Baidu location SDK: a plain stand-in written from the app's calls; it reports the location the LOCATION system property gives.
package com.baidu.location;

/** Receives the fixes of a LocationClient. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
