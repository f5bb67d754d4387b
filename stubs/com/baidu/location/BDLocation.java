/*
 * A plain stand-in for the Baidu location service, written for this project; not the vendor SDK.
 * It reports the position given by the JVM system properties baidu.location.lat and
 * baidu.location.lng (optional baidu.location.city, baidu.location.province, baidu.location.addr),
 * else a location without a fix.
 */
package com.baidu.location;

/**
 * One reported location. Unknown numbers are Double.MIN_VALUE, as the location service reports
 * them; a network fix has no altitude. Without a fix every text is null. With a fix, province,
 * city and street are the optional settings (street holds baidu.location.addr), null when unset,
 * and district and street number are empty.
 */
public class BDLocation {

    static final int TYPE_NETWORK_FIX = 161;
    static final int TYPE_NO_FIX = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String street;

    BDLocation(int locType, double latitude, double longitude, String province, String city,
            String street) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.street = street;
    }

    /** The location the system properties give, or one without a fix. */
    static BDLocation fromSettings() {
        String lat = System.getProperty("baidu.location.lat");
        String lng = System.getProperty("baidu.location.lng");
        if (lat != null && lng != null) {
            try {
                return new BDLocation(TYPE_NETWORK_FIX, Double.parseDouble(lat.trim()),
                        Double.parseDouble(lng.trim()), System.getProperty("baidu.location.province"),
                        System.getProperty("baidu.location.city"),
                        System.getProperty("baidu.location.addr"));
            } catch (NumberFormatException e) {
                // falls through to no fix
            }
        }
        return new BDLocation(TYPE_NO_FIX, Double.MIN_VALUE, Double.MIN_VALUE, null, null, null);
    }

    private boolean hasFix() {
        return locType == TYPE_NETWORK_FIX;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return Double.MIN_VALUE;
    }

    public float getRadius() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return hasFix() ? "" : null;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return hasFix() ? "" : null;
    }
}
