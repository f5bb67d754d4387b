package cn.com.yg.bean;

import java.util.List;

/**
 * 众筹商品列表的结果 {Success, Message, ProductInfo:[...]}
 */
public class GetAllCrowdFundingProductResultBean {
	public boolean Success;
	public String Message;
	private List<CrowdFundingProductInfoBean> ProductInfo;

	public List<CrowdFundingProductInfoBean> getProductInfo() {
		return ProductInfo;
	}

	public static class CrowdFundingProductInfoBean {
		private String ProductID;
		private String Producttype;
		/** yyyy-MM-dd HH:mm:ss */
		private String Createtime;
		private String Amount;
		private String Pic;
		private String ProductName;
		private int Num;

		public String getProductID() {
			return ProductID;
		}

		public String getProducttype() {
			return Producttype;
		}

		public String getCreatetime() {
			return Createtime;
		}

		public String getAmount() {
			return Amount;
		}

		public String getPic() {
			return Pic;
		}

		public String getProductName() {
			return ProductName;
		}

		public int getNum() {
			return Num;
		}
	}
}
