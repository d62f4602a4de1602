/*
 * Stand-in for the Baidu location SDK's BDLocation: a small replacement with only the members
 * this app calls. It carries the city of one location fix.
 */
package com.baidu.location;

public class BDLocation {

    private final String city;

    public BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
