/*
 * A plain stand-in for the Baidu map SDK, written for this project; not the vendor SDK.
 * Nothing is drawn: the map only keeps what the app sets on it.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
