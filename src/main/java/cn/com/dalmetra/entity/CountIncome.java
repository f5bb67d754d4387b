/*
 * One entry of an AssetsReport breakdown: an income type and its summed amount.
 */
package cn.com.dalmetra.entity;

public class CountIncome {

	public String IncomeType;
	public double CountIncomeAmount;
}
