/*
 * Shows the stores passed under "ordersMap" as markers on a Baidu map, centers on the one at index
 * "position" and opens an info window with its name and address. Tapping a marker re-centers on it
 * and shows its info, and tapping empty map hides the window. The button starts a location client
 * whose listener moves the map to the device position and then stops the client. The MapView is
 * driven through onPause, onResume and onDestroy.
 */
package cn.com.yg.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class BaiDuMapActivity extends BaseActivity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView button;
	/**
	 * Null until the first button tap, which onDestroy checks before stopping it.
	 */
	LocationClient mLocClient;
	private ArrayList<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean> ordersInfos = new ArrayList<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean>();
	public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map);
		mMapView = (MapView) findViewById(R.id.bmapView);
		button = (TextView) findViewById(R.id.button);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		mBaiduMap.setTrafficEnabled(false);
		mMapView.showScaleControl(true);
		mMapView.showZoomControls(true);
		mBaiduMap.setMyLocationEnabled(true);

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The client and its listener are set up only on the first tap; later taps just
				// call start again.
				if (mLocClient == null) {
					mLocClient = new LocationClient(BaiDuMapActivity.this);
					mLocClient.registerLocationListener(myListener);
					LocationClientOption option = new LocationClientOption();
					option.setOpenGps(true);
					option.setCoorType("bd09ll");
					// Asks for a fix every 1000 ms, but the listener stops the client after the
					// first fix, so each tap yields one re-centering.
					option.setScanSpan(1000);
					mLocClient.setLocOption(option);
				}
				mLocClient.start();

			}

		});

		Intent intent = getIntent();
		int positon = intent.getIntExtra("position", 0);
		ordersInfos = (ArrayList<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean>) intent.getSerializableExtra("ordersMap");
		// One marker per store, all with the same icon.
		for (int i = 0; i < ordersInfos.size(); i++) {
			LatLng point = new LatLng(Double.valueOf(ordersInfos.get(i).getLongitude()), Double.valueOf(ordersInfos.get(i).getLatitude()));
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.shopcar_bdmap_address);
			// The marker title holds the list index, read back on marker click
			OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(0)
			.title(i + "");
			mBaiduMap.addOverlay(option);
		}
		// The initial view centers on the store at "position", defaulting to 0, at zoom 20 with
		// overlook 2.
		LatLng point = new LatLng(Double.valueOf(ordersInfos.get(positon).getLongitude()), Double.valueOf(ordersInfos.get(positon).getLatitude()));
		MapStatus mapStatus = new MapStatus.Builder().overlook(2).zoom(20).target(point).build();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
		mBaiduMap.setMapStatus(mapStatusUpdate);
		showCovering(ordersInfos.get(positon).getStoreName(), ordersInfos.get(positon).getStoreAddress(), point);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Every marker was titled with its decimal index, so parseInt gives the row in
				// ordersInfos whose name and address go into the info window.
				int positionStr = Integer.parseInt(marker.getTitle());
				double latitude = marker.getPosition().latitude;
				double longitude = marker.getPosition().longitude;
				LatLng p = new LatLng(latitude, longitude);
				MapStatus mapStatus = new MapStatus.Builder().target(p).build();
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
				mBaiduMap.setMapStatus(mapStatusUpdate);
				showCovering(ordersInfos.get(positionStr).getStoreName(), ordersInfos.get(positionStr).getStoreAddress(), p);
				// Returning true marks the marker click as handled.
				return true;
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				// Taps on map points of interest are left unhandled.
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});

	}

	/**
	 * Inflates a new dialog_mapts view on each call, fills the dp field with the store name and
	 * the address field with its address, and anchors it at ll with a vertical offset of -47.
	 */
	private void showCovering(String name, String adress, LatLng ll) {
		View bar = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_mapts, null);
		TextView dp = (TextView) bar.findViewById(R.id.dp);
		TextView address = (TextView) bar.findViewById(R.id.address);
		dp.setText(name);
		address.setText(adress);
		InfoWindow mInfoWindow = new InfoWindow(bar, ll, -47);
		mBaiduMap.showInfoWindow(mInfoWindow);

	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores empty fixes and any fix arriving when there is no map view.
			if(location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatus.Builder builder = new MapStatus.Builder();
			// The device position is shown at zoom 15, wider than the zoom 20 used for the initial
			// store view.
			builder.target(ll).zoom(15.0f);
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			// Stopping here means the next button tap has to call start again to get a new fix.
			mLocClient.stop();
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the client only if a tap ever created it, then releases the map view before the
		// superclass teardown.
		if(mLocClient != null)
			mLocClient.stop();
		if(mMapView != null)
			mMapView.onDestroy();
		super.onDestroy();

	}

}
