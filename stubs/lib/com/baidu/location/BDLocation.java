// Stand-in for the Baidu location SDK: a plain stand-in written from the app's calls; it reports the location the LOCATION system property gives.
package com.baidu.location;

/**
 * One location fix. getLocType() is 161 for a network fix and 167 for a failure; a failed fix
 * has latitude and longitude 4.9E-324 and an Address whose fields are null.
 */
public class BDLocation {

    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private Address address = new Address(null, null, null, null);

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address;
    }

    public String getCity() {
        return address.city;
    }
}
