/*
 * Holds a store query result: a count, a success flag, a message and a list of
 * CrowdFundingStoreInfoBean entries. Each entry carries store identity, picture and link strings,
 * three int amounts, a rate, a city, a product count and two coordinate pairs kept as doubles. An
 * entry's distance comes from passing its first pair, Longitude and Latitude, together with a
 * reference point to SortDeliverGoodsStoresBeanModle.getDistance. Longitude2 and Latitude2 are
 * only stored and read back. Nothing here is parsed or cached, so each distance call recomputes.
 */
package cn.com.yg.bean;

import cn.com.yg.modle.SortDeliverGoodsStoresBeanModle;

import java.util.List;

public class GetCrowdFundingProductStoreResultBean {
	
	/**
	 * Stored as given; nothing here checks it against the size of StoreInfo.
	 */
	private int Count;

	private List<CrowdFundingStoreInfoBean> StoreInfo;

	private boolean Success;

	private String Message;

	public void setCount(int Count) {
		this.Count = Count;
	}
	public int getCount() {
		return this.Count;
	}
	public void setStoreInfo(List<CrowdFundingStoreInfoBean> StoreInfo) {
		this.StoreInfo = StoreInfo;
	}
	public List<CrowdFundingStoreInfoBean> getStoreInfo() {
		return this.StoreInfo;
	}
	public void setSuccess(boolean Success) {
		this.Success = Success;
	}
	public boolean getSuccess() {
		return this.Success;
	}
	public void setMessage(String Message) {
		this.Message = Message;
	}
	public String getMessage() {
		return this.Message;
	}

	/**
	 * Non-static inner class, so each entry holds a reference to the enclosing result and is built
	 * through one.
	 */
	public class CrowdFundingStoreInfoBean {
		
		private String SID;
		private String StoreName;
		private String Pic;
		private int TotalAmount;
		/**
		 * The only field here that starts lowercase; getStoreType and setStoreType reach it.
		 */
		private String storeType;
		private int LocalAmount;
		private int LowAmount;
		private String Url;
		private String DscdImageUrl;
		private String Rate;
		private String Cityid;
		private String Cityname;
		private double Longitude;
		private double Latitude;
		private double Longitude2;
		private double Latitude2;
		private int ProductCount;

		public String getStoreType() {
			return storeType;
		}

		public void setStoreType(String storeType) {
			this.storeType = storeType;
		}

		public void setSID(String SID) {
			this.SID = SID;
		}
		public String getSID() {
			return this.SID;
		}
		public void setStoreName(String StoreName) {
			this.StoreName = StoreName;
		}
		public String getStoreName() {
			return this.StoreName;
		}
		public void setPic(String Pic) {
			this.Pic = Pic;
		}
		public String getPic() {
			return this.Pic;
		}
		public void setTotalAmount(int TotalAmount) {
			this.TotalAmount = TotalAmount;
		}
		public int getTotalAmount() {
			return this.TotalAmount;
		}
		public void setLocalAmount(int LocalAmount) {
			this.LocalAmount = LocalAmount;
		}
		public int getLocalAmount() {
			return this.LocalAmount;
		}
		public void setLowAmount(int LowAmount) {
			this.LowAmount = LowAmount;
		}
		public int getLowAmount() {
			return this.LowAmount;
		}
		public void setUrl(String Url) {
			this.Url = Url;
		}
		public String getUrl() {
			return this.Url;
		}
		public void setDscdImageUrl(String DscdImageUrl) {
			this.DscdImageUrl = DscdImageUrl;
		}
		public String getDscdImageUrl() {
			return this.DscdImageUrl;
		}
		public void setRate(String Rate) {
			this.Rate = Rate;
		}
		public String getRate() {
			return this.Rate;
		}
		public void setCityid(String Cityid) {
			this.Cityid = Cityid;
		}
		public String getCityid() {
			return this.Cityid;
		}
		public void setCityname(String Cityname) {
			this.Cityname = Cityname;
		}
		public String getCityname() {
			return this.Cityname;
		}
		public void setLongitude(double Longitude) {
			this.Longitude = Longitude;
		}
		public double getLongitude() {
			return this.Longitude;
		}
		public void setLatitude(double Latitude) {
			this.Latitude = Latitude;
		}
		public double getLatitude() {
			return this.Latitude;
		}
		public void setLongitude2(double Longitude2) {
			this.Longitude2 = Longitude2;
		}
		public double getLongitude2() {
			return this.Longitude2;
		}
		public void setLatitude2(double Latitude2) {
			this.Latitude2 = Latitude2;
		}
		public double getLatitude2() {
			return this.Latitude2;
		}
		public void setProductCount(int ProductCount) {
			this.ProductCount = ProductCount;
		}
		public int getProductCount() {
			return this.ProductCount;
		}
		/**
		 * The result depends only on bean and the reference point, never on this entry's own
		 * fields. The coordinates are already doubles, so no parsing can fail, and an entry whose
		 * coordinates were never set passes 0.0 for both. Arguments go in the same order as in
		 * DeliverGoodsStoresAddressBean.getDistance: reference latitude, reference longitude, then
		 * store longitude and store latitude.
		 */
		public Double getDistance(double longt1, double lat1,
				CrowdFundingStoreInfoBean bean) {
			double longt2 = bean.getLongitude();
			double lat2 = bean.getLatitude();
			return SortDeliverGoodsStoresBeanModle.getDistance(lat1, longt1,
					longt2, lat2);
		}
	}
}
