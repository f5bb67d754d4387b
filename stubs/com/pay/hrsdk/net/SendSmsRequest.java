/*
 * Part of the card-payment server stand-in (see CardPayServer): sends an SMS code to the payer's
 * phone. Fields of both kit versions' requests.
 */
package com.pay.hrsdk.net;

public class SendSmsRequest extends ApiResponse {
	public String orderId, merchantNo, serverCallUrl, phone, merchantUrl, amount, orderDate, orderExpire,
			cardIndex, cardNo, cardType, bankName, merchantUserId;
	public String merchantId, clientId, appId, token, userId, payMode, cardKind, validDate, cvv, certNo,
			customerName;

	public SendSmsRequest(ResponseListener listener) {
		super("SendSMS.mob?", listener);
	}

	@Override
	void answer() {
		CardPayServer.sendSms(phone, amount);
	}
}
