/*
 * Part of the card-payment server stand-in (see CardPayServer): pays with a bound card.
 */
package com.pay.hrsdk.net;

public class PayByCardTransaction extends ApiResponse {
	public String orderId, serverCallUrl, orderDate, merchantNo, payMode, merchantUrl, amount, phone, smsCode,
			cardType, cardIndex;

	public PayByCardTransaction(ResponseListener listener) {
		super("PayByCard.mob?", listener);
	}

	@Override
	void answer() {
		CardPayServer.pay(smsCode);
	}
}
