package com.pay.hrsdk.model;

/**
 * A bank the merchant accepts, with its code as the card-payment server names it.
 */
public class BankInfo {
	private final String code;
	private final String name;

	public BankInfo(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() { return code; }
	public String getName() { return name; }
}
