/*
 * One insurance entry: code, name, and int limit, purchase and settlement prices.
 */
package cn.com.dalmetra.entity;

public class Insurance {

	public String inCode;
	public String InsuranceName;
	public int InsuranceLimit;
	public int PurchasePrice;
	public int SettlementPrice;
}
