/*
 * Part of the card-payment server stand-in (see CardPayServer): pays with a new debit card.
 */
package com.pay.hrsdk.net;

public class DebitPayRequest extends ApiResponse {
	public String merchantId, userId, clientId, appId, token, orderNo, amount, cardNo, cardKind, cardTypeCode,
			holderName, idNumber, bindFlag, phone, smsCode, saveCard, sessionKey;

	public DebitPayRequest(ResponseListener listener) {
		super("PayByCard.mob?", listener);
	}

	@Override
	void answer() {
		CardPayServer.pay(smsCode);
	}
}
