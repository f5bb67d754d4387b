package com.pay.hrsdk.model;

import java.io.Serializable;

/**
 * A card the user has bound, as the card-payment server lists it. cardType "0" is a debit card,
 * anything else a credit card.
 */
public class BankCard implements Serializable {
	private final String cardType;
	private final String bankName;
	private final String cardNo;
	private final String cardIndex;
	private final String phone;

	public BankCard(String cardType, String bankName, String cardNo, String cardIndex, String phone) {
		this.cardType = cardType;
		this.bankName = bankName;
		this.cardNo = cardNo;
		this.cardIndex = cardIndex;
		this.phone = phone;
	}

	public String getCardType() { return cardType; }
	public String getBankName() { return bankName; }
	public String getCardNo() { return cardNo; }
	public String getCardIndex() { return cardIndex; }
	public String getPhone() { return phone; }

	/** The last four digits of the card number. */
	public String getCardTail() {
		return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
	}
}
