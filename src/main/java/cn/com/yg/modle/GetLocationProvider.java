/*
 * Wraps a location client held in a static field. init creates and configures the client once,
 * attaches a listener that caches a fix with non-zero altitude and a non-empty city, and starts a
 * request. getLocationInfoAndAdressInfo returns the cached fix, or starts a one-shot request
 * through a temporary listener. removeLocationClient stops the client and clears both statics, so
 * init must run again before the next request.
 */
package cn.com.yg.modle;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class GetLocationProvider {

	/**
	 * Static, so every instance shares one client and one cached location.
	 */
	private static LocationClient mLocationClient ;
	private static BDLocation mLocation ;

	public LocationClient getLocationClientInstance(){
		if (mLocationClient == null) {
			// Thrown before init or after removeLocationClient. getLocationInfoAndAdressInfo
			// catches it and reports null.
			throw new NullPointerException("你没有初始化定位器-----LocationClient");
		}
		return mLocationClient ;
	}
	/**
	 * 调用这个方法，用来初始化定位类
	 */
	public static void init(Context mContext){
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(mContext); // 声明LocationClient类
			LocationClientOption option = new LocationClientOption();
			// Requests coordinates of type bd09ll and prefers network positioning.
			option.setCoorType("bd09ll");
			option.setIsNeedLocationPoiList(true);
			option.setIsNeedAddress(true);
			option.setPriority(LocationClientOption.NetWorkFirst);
			mLocationClient.setLocOption(option);

		// Registered only when the client is created, so repeated init calls add no extra caching
		// listeners.
		mLocationClient.registerLocationListener(new BDLocationListener() {// 定位结果回调，重写onReceiveLocation方法

			@Override
			public void onReceiveLocation(BDLocation location) {

				// Stops after the first result, so each start yields one fix.
				mLocationClient.stop();
				if (location != null && location.getAltitude() != 0 && !TextUtils.isEmpty(location.getCity())) {
					mLocation = location ;
				}

			}
		});
		}

		// Runs on every init call, even when the client already exists.
		mLocationClient.start();
	}
	public interface  GetLocationInfoListener{

		void getLocationInfo(BDLocation location) ;
	}
	/**
	 * 调用这个方法，用来获取定位信息
	 * 
	 */
	public void getLocationInfoAndAdressInfo(final GetLocationInfoListener listener){

		// Uses the same validity test as the caching listener: non-null, non-zero altitude and a
		// city.
		if (mLocation != null && mLocation.getAltitude() != 0 && !TextUtils.isEmpty(mLocation.getCity())) {

			listener.getLocationInfo(mLocation);

		}else{
			try {
				
				final LocationClient locationClient = getLocationClientInstance();
				locationClient.registerLocationListener(new BDLocationListener() {// 定位结果回调，重写onReceiveLocation方法

					@Override
					public void onReceiveLocation(BDLocation location) {

						locationClient.stop();
						// The listener removes itself after one result so repeated calls do not
						// pile up listeners. The location is passed on unfiltered and may be null.
						locationClient.unRegisterLocationListener(this);
						listener.getLocationInfo(location);
					}
				});
				locationClient.start();

			} catch (Exception e) {
				listener.getLocationInfo(null);
			}
		}

	}

	public static void removeLocationClient(){

		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null ;
			mLocation = null ;

		}

	}
}
