/*
 * Holds a price lookup result: a success flag, a message, a VIP flag, a price and a VIP price as
 * strings, and a list of VipModel entries pairing a VIP id with a float price. The top-level
 * VipPrice is a String while VipModel.VipPrice is a float, so the two cannot be compared without
 * parsing.
 */
package cn.com.yg.bean;

import java.util.List;

public class GetProductPriceResult {

	private List<VipModel> VipModel;

	public List<VipModel> getVipModel() {
		return VipModel;
	}

	public void setVipModel(List<VipModel> vipModel) {
		VipModel = vipModel;
	}

	public String getVipPrice() {
		return VipPrice;
	}

	public void setVipPrice(String vipPrice) {
		VipPrice = vipPrice;
	}

	private String VipPrice;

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

	public boolean isIsVip() {
		return IsVip;
	}

	public void setIsVip(boolean isVip) {
		IsVip = isVip;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	private boolean Success;
	private String Message;
	private boolean IsVip;
	private String Price;

	public class VipModel {
		private String VipId;
		private float VipPrice;

		public String getVipId() {
			return VipId;
		}

		public void setVipId(String vipId) {
			VipId = vipId;
		}

		public float getVipPrice() {
			return VipPrice;
		}

		public void setVipPrice(float vipPrice) {
			VipPrice = vipPrice;
		}
	}
}
