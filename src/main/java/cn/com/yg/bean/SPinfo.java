/*
 * Store list result with a success flag, count and message; StoreInfo is an inner non-static
 * class, so creating one needs an SPinfo instance.
 */
package cn.com.yg.bean;

import java.util.List;

public class SPinfo {
	public boolean Success;
	public int Count = 0;
	public String Message;
	public List<StoreInfo> StoreInfo;

	public class StoreInfo {
		public String SID;
		public String StoreName;
		public String Pic;
		public String Url;
		public float LowAmount;
		public float TotalAmount;
		public float LocalAmount;

	}
}
