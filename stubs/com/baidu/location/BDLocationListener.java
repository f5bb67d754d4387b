/*
 * A plain stand-in for the Baidu location service, written for this project; not the vendor SDK.
 * It reports the position given by the JVM system properties baidu.location.lat and
 * baidu.location.lng (optional baidu.location.city, baidu.location.province, baidu.location.addr),
 * else a location without a fix.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
