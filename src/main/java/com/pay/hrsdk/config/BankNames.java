package com.pay.hrsdk.config;

/**
 * The kit's fixed lists. idTypes: the ID types in the order of their codes (IdTypeCode "0" is the
 * first).
 */
public class BankNames {
	public static final String[] idTypes = {"身份证", "护照", "军官证", "港澳居民来往内地通行证", "台湾居民来往大陆通行证"};
}
