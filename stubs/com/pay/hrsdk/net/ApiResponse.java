/*
 * Part of the card-payment server stand-in (see CardPayServer): a request to the server, which is
 * also its answer. send() has the server answer it and hands it to the listener.
 */
package com.pay.hrsdk.net;

public abstract class ApiResponse {
	private final String apiName;
	private final ResponseListener listener;
	String resultCode;
	String message;

	ApiResponse(String apiName, ResponseListener listener) {
		this.apiName = apiName;
		this.listener = listener;
	}

	/** The server's answer: fill the fields, or refuse with fail(). */
	abstract void answer();

	final void fail(String code, String text) {
		throw new CardPayServer.Refusal(code, text);
	}

	public void send() {
		try {
			answer();
			resultCode = "00000000";
			message = "成功";
		} catch (CardPayServer.Refusal refusal) {
			resultCode = refusal.code;
			message = refusal.getMessage();
		}
		listener.onResponse(this);
	}

	public String getResultCode() { return resultCode; }
	public String getCode() { return resultCode; }
	public String getMessage() { return message; }
	public String getRequestName() { return apiName; }
	public String getAction() { return apiName; }
	public String getApiName() { return apiName; }
}
