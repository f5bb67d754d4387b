/*
 * A plain stand-in for the Baidu location service, written for this project; not the vendor SDK.
 * It reports the position given by the JVM system properties baidu.location.lat and
 * baidu.location.lng (optional baidu.location.city, baidu.location.province, baidu.location.addr),
 * else a location without a fix.
 */
package com.baidu.location;

/** Settings are kept but do not change what is reported. */
public class LocationClientOption {

    public static final int NetWorkFirst = 2;

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private boolean needPoiList;
    private boolean needAddress;
    private int priority;
    private LocationMode mode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }
}
