/*
 * Orders delivery stores by their distance from a given point and picks the nearest one. Also
 * provides a helper that gives the distance between two coordinates in kilometres.
 */
package cn.com.yg.modle;

import android.location.Location;

import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortDeliverGoodsStoresBeanModle {
	public static List<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean> getSortOrdersInfoList(final double latitude,final double longitude,List<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean> list){
		
		// Sorts the caller's list in place and returns the same list object.
		List<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean> sortOrdersInfoList = list;
		Collections.sort(sortOrdersInfoList, new Comparator<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean>() {
			
			@Override
			public int compare(DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean lhs, DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean rhs) {
				// The bean's getDistance is called with longitude first and is recomputed for both
				// sides on every comparison.
				Double double1 = lhs.getDistance(longitude, latitude, lhs);
				Double double2 = rhs.getDistance(longitude, latitude, rhs);
				return double1.compareTo(double2);
			}
		});
		
		return sortOrdersInfoList ;
	}
	
	public static DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean getRecentStoresInfo(double latitude,double longitude,List<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean> list){
		
		List<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean> sortedlist = getSortOrdersInfoList(latitude,longitude,list);
		
		// An empty list yields null rather than a store.
		if (sortedlist != null && sortedlist.size()>0) {
			return sortedlist.get(0) ;
		}else{
			
			return null ;
		}
	}

	public static Double getDistance(double startlatitude,double startlongitude,double endlatitude,double endlongitude){
		float[] results = new float[1];
		
		// Writes the distance in metres into results[0].
		Location.distanceBetween(startlatitude, startlongitude, endlatitude, endlongitude, results);

		// Converts metres to kilometres; for example, 1500 m gives 1.5.
		Double d = new Double(results[0] / 1000.0f) ;
		
		return d;
	}
}
