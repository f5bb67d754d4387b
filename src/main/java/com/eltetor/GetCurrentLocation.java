/*
 * Looks up the device's current city once per request through the Baidu location SDK. A single
 * LocationClient, set to high accuracy with address lookup, is created lazily on first use and
 * shared by all calls. Each call registers a listener that stops the client and removes itself at
 * the first fix, then hands the city to the callback. If setup throws, the client is stopped and
 * the callback gets null.
 */
package com.eltetor;

import cn.com.yg.applicatiion.MyApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class GetCurrentLocation {

    public interface OnGetLocationCityCallBack {
        public void getLocationCity(String cityStr);
    }

    /**
     * Shared across every request and built with the application context, not a caller's context.
     */
    private static LocationClient mLocationClient;

    private static LocationClient getLocationClientInstance() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(MyApplication.getContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
        }
        return mLocationClient;
    }

    public static void getLocationCity(final OnGetLocationCityCallBack listener) {
        try {
            // The local copy is final so the anonymous listener can call stop and unregister on
            // it.
            final LocationClient mLocationClient = getLocationClientInstance();
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    //停止定位
                    mLocationClient.stop();
                    mLocationClient.unRegisterLocationListener(this);
                    if (listener != null) {
                        listener.getLocationCity(location.getCity());
                    }
                }
            });
            // The listener fires on the first location, so each start yields at most one callback.
            mLocationClient.start();
        } catch (Exception e) {
            GetCurrentLocation.mLocationClient.stop();
            if (listener != null) {
                listener.getLocationCity(null);
            }
        }
    }
}
