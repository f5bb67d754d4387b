/*
 * A plain stand-in for the Baidu map SDK, written for this project; not the vendor SDK.
 * Nothing is drawn: the map only keeps what the app sets on it.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
