/*
 * Part of the card-payment server stand-in (see CardPayServer): pays with a new credit card.
 */
package com.pay.hrsdk.net;

public class CreditPayRequest extends ApiResponse {
	public String merchantId, userId, clientId, appId, token, orderNo, amount, cardNo, cardKind, cardTypeCode,
			holderName, idNumber, bindFlag, validDate, cvv, phone, smsCode, signFlag, saveCard, sessionKey;

	public CreditPayRequest(ResponseListener listener) {
		super("PayByCard.mob?", listener);
	}

	@Override
	void answer() {
		CardPayServer.pay(smsCode);
	}
}
