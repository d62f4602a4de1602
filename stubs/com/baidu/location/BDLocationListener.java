/*
 * Stand-in for the Baidu location SDK's BDLocationListener: a small replacement with only the
 * members this app calls.
 */
package com.baidu.location;

public interface BDLocationListener {

    /** Called on the main thread with the fix, or with null when no location could be found. */
    void onReceiveLocation(BDLocation location);
}
