/*
 * Variant of the store result where Success and Count are strings and the amounts are ints, with
 * an extra image URL per store.
 */
package cn.com.yg.bean;

import java.util.List;

public class SPinfoSingle {

	public String Success;

	public String Count;
	public String Message;

	public List<StoreInfo> StoreInfo;

	public class StoreInfo {
		public String DscdImageUrl;
		public String SID;
		public String StoreName;
		public String Pic;
		public String Url;
		public int LowAmount;
		public int TotalAmount;
		public int LocalAmount;
	}
}
