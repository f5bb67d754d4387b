/*
 * Totals for one selected date, with a per-type breakdown in countIncomes.
 */
package cn.com.dalmetra.entity;

import java.util.ArrayList;

public class AssetsReport {

	public String SelectDate;
	public double CountAmountOfDay;
	public ArrayList<CountIncome> countIncomes;
}
