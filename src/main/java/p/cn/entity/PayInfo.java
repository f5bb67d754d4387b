package p.cn.entity;

/**
 * 订单支付信息；支付后setJson存入服务器的回复
 */
public class PayInfo {
	private String dtn;
	private String orderId;
	private String payPassword;
	private String json;

	public String getDtn() {
		return dtn;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
