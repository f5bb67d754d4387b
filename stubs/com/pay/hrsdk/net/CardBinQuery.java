/*
 * Part of the card-payment server stand-in (see CardPayServer): the bank and kind of a card number.
 */
package com.pay.hrsdk.net;

import com.pay.hrsdk.model.BankInfo;

public class CardBinQuery extends ApiResponse {
	public String cardBin;
	public String cardNo;
	public String merchantId;
	public String userId;
	/** Answer: the card's kind, "1" debit or "2" credit ("" when unknown), and its bank. */
	public String binResult;
	public String bankCode;
	public String bankName;

	public CardBinQuery(ResponseListener listener) {
		super("QueryCardBin.mob?", listener);
	}

	@Override
	void answer() {
		String digits = cardNo != null ? cardNo : cardBin;
		if (digits == null || !digits.matches("\\d{6,19}")) {
			fail("10000002", "卡号有误");
		}
		BankInfo bank = CardPayServer.bankOf(digits);
		bankCode = bank.getCode();
		bankName = bank.getName();
		String kind = CardPayServer.kindOf(digits);
		binResult = kind == null ? "" : kind;
	}
}
