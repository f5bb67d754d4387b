package com.pay.hrsdk.data;

/**
 * Banks listed on the kit's demo form (TestActivity).
 */
public class BankNames {
	public static final String[] NAMES = {"城市商业银行", "农村商业银行", "村镇银行", "储蓄银行"};
}
