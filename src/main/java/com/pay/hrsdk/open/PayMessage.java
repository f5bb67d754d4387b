/*
 * Holds the merchant's order, payer and card details as plain strings for HRPayService.startPay,
 * which reads them through the getters and does all the validation; this class checks nothing.
 * Several accessor names differ from their fields, for example getMD5key/setMD5key for md5Key,
 * getTransamt for transAmount and getCardID for cardId.
 */
package com.pay.hrsdk.open;

public class PayMessage {
	private String merchantID;
	private String userID;
	private String orderNumber;
	private String productName;
	private String merchantName;
	/**
	 * Kept as text. startPay accepts only forms such as "12.5" or "0.05", with at most two
	 * decimals and at most ten characters.
	 */
	private String transAmount;
	/**
	 * startPay requires exactly 14 characters.
	 */
	private String orderDate;
	private String notifyUrl;
	/**
	 * startPay rejects a null or empty key.
	 */
	private String md5Key;
	private String parameters;
	private String cardType;
	private String cardName;
	private String cardId;
	/**
	 * When this is "1", startPay also requires a bankCode of at least 14 characters.
	 */
	private String isUse;  //是否使用
	private String bankCode;
	/**
	 * When this is "0", startPay checks cardId with IdCardValidator.
	 */
	private String idTypeCode;

	public String getBankCode() {
		return bankCode;
	}

	public String getCardID() {
		return cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardType() {
		return cardType;
	}

    public String getIdTypeCode() {
		return idTypeCode;
	}

	public String getIsUse() {
		return isUse;
	}

	public String getMD5key() {
		return md5Key;
	}
	public String getMerchantID() {
		return merchantID;
	}
	public String getMerchantName() {
		return merchantName;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderdate() {
		return orderDate;
	}

	public String getParameters() {
		return parameters;
	}

	public String getProductname() {
		return productName;
	}

	public String getTransamt() {
		return transAmount;
	}

	public String getUserID() {
		return userID;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setCardID(String cardId) {
		this.cardId = cardId;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

    public void setIdTypeCode(String idTypeCode) {
        this.idTypeCode = idTypeCode;
    }

    public void setIsUse(String isUse) {
		this.isUse = isUse;
	}

	public void setMD5key(String md5Key) {
		this.md5Key = md5Key;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setOrderdate(String orderdate) {
		this.orderDate = orderdate;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public void setProductname(String productname) {
		this.productName = productname;
	}

	public void setTransamt(String transamt) {
		this.transAmount = transamt;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	

}
