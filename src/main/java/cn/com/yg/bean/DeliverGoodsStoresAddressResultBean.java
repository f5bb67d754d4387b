/*
 * Holds a store lookup result: a success flag, a message, a count, a flat list of store addresses,
 * and a per-product list that groups stores under a product id. Each store address keeps its
 * coordinates as strings along with a selected flag. A store can compute its distance from a given
 * point by parsing its coordinates and handing them to
 * SortDeliverGoodsStoresBeanModle.getDistance. The result is remembered and read back through the
 * no-argument getDistance, so that call returns 0.0 until the three-argument one has run.
 */
package cn.com.yg.bean;

import android.annotation.SuppressLint;

import cn.com.yg.modle.SortDeliverGoodsStoresBeanModle;

import java.io.Serializable;
import java.util.List;

public class DeliverGoodsStoresAddressResultBean {
	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		Success = success;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<DeliverGoodsStoresAddressBean> getStoremodel() {
		return storemodel;
	}

	public void setStoremodel(List<DeliverGoodsStoresAddressBean> storemodel) {
		this.storemodel = storemodel;
	}

	public List<ProductSupportStoreBean> getStoreproduct() {
		return storeproduct;
	}

	public void setStoreproduct(List<ProductSupportStoreBean> storeproduct) {
		this.storeproduct = storeproduct;
	}

	public boolean Success;
	public String Message;
	public int Count;

	/**
	 * Non-static inner class, so each instance keeps a reference to an enclosing
	 * DeliverGoodsStoresAddressResultBean and can only be built through one. It pairs one product
	 * id with the stores listed for it.
	 */
	public class ProductSupportStoreBean implements Serializable {
		private int ProductId;
		private List<DeliverGoodsStoresAddressBean> Stores;

		public void setProductId(int ProductId) {
			this.ProductId = ProductId;
		}

		public int getProductId() {
			return this.ProductId;
		}

		public void setStores(List<DeliverGoodsStoresAddressBean> Stores) {
			this.Stores = Stores;
		}

		public List<DeliverGoodsStoresAddressBean> getStores() {
			return this.Stores;
		}
	}

	public List<DeliverGoodsStoresAddressBean> storemodel;

	public List<ProductSupportStoreBean> storeproduct;

	/**
	 * Static nested class, so it can be created without a result object. Tel is reached through
	 * getMobile and setMobile, and LATITUDE and LONGITUDE through getLatitude and getLongitude.
	 */
	public static class DeliverGoodsStoresAddressBean implements Serializable {
		private static final long serialVersionUID = 1L;
		String StoreID;
		String CityName;
		String StoreAddress;
		String Tel;
		String LATITUDE;
		String LONGITUDE;
		String StoreName;
		/**
		 * Starts false; only setSelected changes it.
		 */
		private boolean selected = false;

		/**
		 * Reads the coordinates of bean, not of this object, yet stores the result in this
		 * object's distance field. Both strings go through Double.parseDouble, so a null one
		 * throws NullPointerException and a non-numeric one throws NumberFormatException, and
		 * either way the old distance stays in place. Arguments are passed as reference latitude,
		 * reference longitude, then store longitude and store latitude.
		 */
		@SuppressLint("UseValueOf")
		public Double getDistance(double longt1, double lat1,
				DeliverGoodsStoresAddressBean bean) {
			distance = SortDeliverGoodsStoresBeanModle.getDistance(lat1,
					longt1, Double.parseDouble(bean.getLongitude()),
					Double.parseDouble(bean.getLatitude()));
			return distance;
		}

		/**
		 * Last result of the three-argument getDistance; 0.0 until that call.
		 */
		private double distance;

		public double getDistance() {
			return distance;
		}

		public String getCityName() {
			return CityName;
		}

		public void setCityName(String cityName) {
			CityName = cityName;
		}

		public String getStoreID() {
			return StoreID;
		}

		public void setStoreID(String storeID) {
			StoreID = storeID;
		}

		public String getLatitude() {
			return LATITUDE;
		}

		public void setLatitude(String lATITUDE) {
			LATITUDE = lATITUDE;
		}

		public String getLongitude() {
			return LONGITUDE;
		}

		public void setLongitude(String lONGITUDE) {
			LONGITUDE = lONGITUDE;
		}

		public String getMobile() {
			return Tel;
		}

		public void setMobile(String tel) {
			Tel = tel;
		}

		public String getStoreName() {
			return StoreName;
		}

		public void setStoreName(String storeName) {
			StoreName = storeName;
		}

		public String getStoreAddress() {
			return StoreAddress;
		}

		public void setStoreAddress(String storeAddress) {
			StoreAddress = storeAddress;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
