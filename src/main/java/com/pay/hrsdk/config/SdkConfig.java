package com.pay.hrsdk.config;

import android.os.Handler;

import com.pay.hrsdk.model.BankCard;

import java.util.List;

/**
 * The one place for the values of a payment. HRPayService.startPay sets the merchant's values; the
 * screens read them, some under other names (the names of the kit's two versions), which read the
 * same value. The rest come from the card-payment server's answer to the user query.
 */
public class SdkConfig {

	private static Handler handler;
	private static String merchantID;
	private static String userID;
	private static String productName;
	private static String merchantName;
	private static String transAmount;
	private static String orderDate;
	private static String orderNumber;
	private static String notifyUrl;
	private static String md5Key;
	private static String parameters;
	private static String cardType;
	private static int requestCode;
	private static String cancelText;
	private static String cardName;
	private static String isUse;
	private static String bankCode;
	private static String cardId;
	private static String idTypeCode;

	// from the server's answer to the user query
	private static List<BankCard> bankCards;
	private static String token;
	private static String sessionKey;

	public static void setHandler(Handler h) { handler = h; }
	public static Handler getHandler() { return handler; }

	public static void setMerchantID(String v) { merchantID = v; }
	public static String getMerchantID() { return merchantID; }
	public static String getMerchantId() { return merchantID; }
	public static String getMerchantNo() { return merchantID; }

	public static void setUserID(String v) { userID = v; }
	public static String getUserID() { return userID; }
	public static String getUserId() { return userID; }
	public static String getMerchantUserId() { return userID; }

	public static void setProductName(String v) { productName = v; }
	public static String getOrderName() { return productName; }

	public static void setMerchantName(String v) { merchantName = v; }
	public static String getMerchantName() { return merchantName; }

	public static void setTransAmount(String v) { transAmount = v; }
	public static String getAmount() { return transAmount; }
	public static String getOrderAmount() { return transAmount; }

	public static void setOrderDate(String v) { orderDate = v; }
	public static String getOrderDate() { return orderDate; }

	public static void setOrderNumber(String v) { orderNumber = v; }
	public static String getOrderNumber() { return orderNumber; }
	public static String getOrderId() { return orderNumber; }
	public static String getOrderNo() { return orderNumber; }

	public static void setNotifyUrl(String v) { notifyUrl = v; }
	public static String getServerCallUrl() { return notifyUrl; }
	public static String getMerchantUrl() { return notifyUrl; }

	public static void setMd5Key(String v) { md5Key = v; }

	public static void setParameters(String v) { parameters = v; }

	public static void setCardType(String v) { cardType = v; }
	public static String getCardType() { return cardType; }

	public static void setRequestCode(int v) { requestCode = v; }

	public static void setCancelText(String v) { cancelText = v; }

	public static void setCardName(String v) { cardName = v; }
	public static String getCustomerName() { return cardName; }
	public static String getHolderName() { return cardName; }

	public static void setIsUse(String v) { isUse = v; }
	/** The card number is locked when the merchant hands one over ("1"). */
	public static String getCardLockFlag() { return isUse; }

	public static void setBankCode(String v) { bankCode = v; }
	public static String getCardNo() { return bankCode; }

	public static void setCardId(String v) { cardId = v; }
	public static String getCertNo() { return cardId; }
	public static String getIdNumber() { return cardId; }

	public static void setIdTypeCode(String v) { idTypeCode = v; }
	public static String getDefaultIdType() { return idTypeCode; }

	/** Pay mode "0": pay with a card chosen here (the card BIN is not queried first). */
	public static String getPayMode() { return "0"; }
	public static String getSupportFlag() { return null; }
	/** The kit's own client and app ids and the bank name: neither the merchant nor the user query gives them. */
	public static String getClientId() { return null; }
	public static String getAppId() { return null; }
	public static String getBankName() { return null; }

	public static void setBankCards(List<BankCard> v) { bankCards = v; }
	public static List<BankCard> getBankCards() { return bankCards; }

	/** No verified account ("1") and no card kind restriction: the user query here answers neither. */
	public static String getAccountType() { return null; }

	public static void setToken(String v) { token = v; }
	public static String getToken() { return token; }

	public static void setSessionKey(String v) { sessionKey = v; }
	public static String getSessionKey() { return sessionKey; }

	public static String getSupportType() { return null; }

}
