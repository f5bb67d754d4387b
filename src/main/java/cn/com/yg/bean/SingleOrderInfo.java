package cn.com.yg.bean;

import java.io.Serializable;

/**
 * 立即购买的单件商品订单信息：由商品详情页填好，带到提交订单页
 */
public class SingleOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int productId;
	private String productName;
	private String productIcon;
	private double productPrice;
	private int count;
	/** 属性JSON {"PropertyList":[{PropertyValueID, PropertyID}]} */
	private String properties;
	/** 属性文字 */
	private String property;
	/** 优点用的属性值id，以"-"连接 */
	private String ydProPerty;
	private boolean pickup;
	private String dtn;
	private String key;
	private String uniqueStr;
	private int personId;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public String getProperty() {
		return property;
	}

	public String getYdProPerty() {
		return ydProPerty;
	}

	public void setYdProPerty(String ydProPerty) {
		this.ydProPerty = ydProPerty;
	}

	public boolean isPickup() {
		return pickup;
	}

	public void setPickup(boolean pickup) {
		this.pickup = pickup;
	}

	public String getDtn() {
		return dtn;
	}

	public void setDtn(String dtn) {
		this.dtn = dtn;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUniqueStr() {
		return uniqueStr;
	}

	public void setUniqueStr(String uniqueStr) {
		this.uniqueStr = uniqueStr;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}
}
