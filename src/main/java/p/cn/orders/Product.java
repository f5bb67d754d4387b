/*
 * Holds one line item of an order. OrderDetailsActivity fills it from an item's JSON fields and
 * its adapter reads it back to draw each row.
 */
package p.cn.orders;

public class Product {
	private int productId;
	private String productName;
	private String productPic;
	private int buyNumber;
	/**
	 * The adapter shows the price by string concatenation, so 12.5 shows as "12.5" and 12 as
	 * "12.0".
	 */
	private double price;
	private int detailOrderNo;
	/**
	 * Set from IsVote and set to true after a 505 evaluation result. The adapter shows "已评价" when
	 * this is true and otherwise offers the evaluate button.
	 */
	private boolean isVote;
	/**
	 * The row shows express and expressNO as "express（no）", and the label is blanked when express
	 * is null or blank.
	 */
	private String express;
	private String expressNO;
	/**
	 * Holds the Tax field, which the adapter writes into the invoice title view.
	 */
	private String Tax;
	private String smallPic;
	private String PBD;
	private String payType;

	private int fromId;

	public String getPayType()
	{
		return payType;
	}

	public void setPayType(String payType)
	{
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
