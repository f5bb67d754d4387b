package cn.com.yg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The address list answer {Success, Message, AddressList:[...]}; one address is a DeliveryAddressBean,
 * which also travels between the address screens and NetWorkActivity.
 */
public class DeliveryAddressResultBean {
	public boolean Success;
	public String Message;
	public List<DeliveryAddressBean> AddressList;

	public static class DeliveryAddressBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private boolean Success;
		private int ConsigneeId;
		private String ConsigneeName;
		private String Mobile;
		private String PostCode;
		private String Province;
		private String City;
		private String Region;
		private String Address;
		private int ProvinceId;
		private int CityId;
		private int RegionId;
		private boolean IsSpecial;
		private boolean Selected;
		private double Latitude2;
		private double Longitude2;
		/** Request side: the user, the key, the nonce, the JSON sent and the server's answer to it. */
		private String Dtn;
		private String Key;
		private String UniqueStr;
		private String NewAddressJson;
		private String Json;

		public boolean isSuccess() { return Success; }
		public void setSuccess(boolean success) { Success = success; }
		public int getConsigneeId() { return ConsigneeId; }
		public void setConsigneeId(int consigneeId) { ConsigneeId = consigneeId; }
		public String getConsigneeName() { return ConsigneeName; }
		public void setConsigneeName(String consigneeName) { ConsigneeName = consigneeName; }
		public String getMobile() { return Mobile; }
		public void setMobile(String mobile) { Mobile = mobile; }
		public String getPostCode() { return PostCode; }
		public void setPostCode(String postCode) { PostCode = postCode; }
		public String getProvince() { return Province; }
		public void setProvince(String province) { Province = province; }
		public String getCity() { return City; }
		public void setCity(String city) { City = city; }
		public String getRegion() { return Region; }
		public void setRegion(String region) { Region = region; }
		public String getAddress() { return Address; }
		public void setAddress(String address) { Address = address; }
		public int getProvinceId() { return ProvinceId; }
		public void setProvinceId(int provinceId) { ProvinceId = provinceId; }
		public int getCityId() { return CityId; }
		public void setCityId(int cityId) { CityId = cityId; }
		public int getRegionId() { return RegionId; }
		public void setRegionId(int regionId) { RegionId = regionId; }
		public boolean isIsSpecial() { return IsSpecial; }
		public boolean isSelected() { return Selected; }
		public void setSelected(boolean selected) { Selected = selected; }
		public double getLatitude2() { return Latitude2; }
		public double getLongitude2() { return Longitude2; }
		public String getDtn() { return Dtn; }
		public void setDtn(String dtn) { Dtn = dtn; }
		public String getKey() { return Key; }
		public void setKey(String key) { Key = key; }
		public String getUniqueStr() { return UniqueStr; }
		public void setUniqueStr(String uniqueStr) { UniqueStr = uniqueStr; }
		public String getNewAddressJson() { return NewAddressJson; }
		public void setNewAddressJson(String newAddressJson) { NewAddressJson = newAddressJson; }
		public String getJson() { return Json; }
		public void setJson(String json) { Json = json; }

		/** The same address: same id and the same place (the pickup entry has no id). */
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof DeliveryAddressBean)) {
				return false;
			}
			DeliveryAddressBean other = (DeliveryAddressBean) o;
			return ConsigneeId == other.ConsigneeId && ProvinceId == other.ProvinceId
					&& (Address == null ? other.Address == null : Address.equals(other.Address));
		}

		@Override
		public int hashCode() {
			return ConsigneeId;
		}
	}
}
