// Stand-in for the Baidu location SDK: a plain stand-in written from the app's calls; it reports the location the LOCATION system property gives.
package com.baidu.location;

/** The address of a fix; fields are null when the fix has none. */
public class Address {

    public final String city;
    public final String district;
    public final String street;
    public final String address;

    public Address(String city, String district, String street, String address) {
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = address;
    }
}
