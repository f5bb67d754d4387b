package p.cn.entity;

/**
 * 单件商品的订单信息；提交订单后setJson存入服务器的回复
 */
public class OrderInfo {
	private String dtn;
	private int productId;
	private String properties;
	private int count;
	private int personId;
	private String key;
	private String uniqueStr;
	private String json;

	public String getDtn() {
		return dtn;
	}

	public int getProductId() {
		return productId;
	}

	public String getProperties() {
		return properties;
	}

	public int getCount() {
		return count;
	}

	public int getPersonId() {
		return personId;
	}

	public String getKey() {
		return key;
	}

	public String getUniqueStr() {
		return uniqueStr;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
