/*
 * Holds one product line inside an order: product identity and pictures, express company and
 * tracking number, quantity and price, tax and pay type as strings, and a vote flag. All fields
 * are private and reach callers only through getters and setters that store and return values
 * unchanged.
 */
package cn.com.yg.bean;

public class OrderProductInfobean {
	private String PBD;
	private String express;
	private String expressNO;
	private int productId;
	private String Tax;
	private String smallPic;
	private String productName;
	private int fromId;
	private String productPic;
	private int buyNumber;
	/**
	 * Kept as a double, while Tax beside it is held as text, so any sum that includes tax needs
	 * the caller to parse that string.
	 */
	private double price;
	/**
	 * Its accessors are isVote and setVote, so bean tools that map by property name see this as a
	 * property called vote.
	 */
	private boolean isVote;
	private int detailOrderNo;
	private String payType;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getTax() {
		return Tax;
	}

	public void setTax(String tax) {
		Tax = tax;
	}

	public boolean isVote() {
		return isVote;
	}

	public void setVote(boolean isVote) {
		this.isVote = isVote;
	}

	public int getDetailOrderNo() {
		return detailOrderNo;
	}

	public void setDetailOrderNo(int detailOrderNo) {
		this.detailOrderNo = detailOrderNo;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getPBD() {
		return PBD;
	}

	public void setPBD(String pBD) {
		PBD = pBD;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public int getBuyNumber() {
		return buyNumber;
	}

	public void setBuyNumber(int buyNumber) {
		this.buyNumber = buyNumber;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getExpressNO() {
		return expressNO;
	}

	public void setExpressNO(String expressNO) {
		this.expressNO = expressNO;
	}
}
