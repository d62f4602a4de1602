/*
 * Stand-in for the Baidu location SDK's LocationClientOption: a small replacement with only the
 * members this app calls. LocationClient reads openGps and isNeedAddress from it.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean openGps;
    boolean isNeedAddress;
    /**
     * Stored but never read here, so no coordinate conversion takes place, unlike the Baidu SDK.
     */
    String coorType;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
