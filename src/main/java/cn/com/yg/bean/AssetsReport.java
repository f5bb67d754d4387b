/*
 * Holds a date string, a daily total amount, and a list of CountIncome entries.
 */
package cn.com.yg.bean;

import java.util.ArrayList;

public class AssetsReport
{
    public String SelectDate;
    public double CountAmountOfDay;
    public ArrayList<CountIncome> countIncomes;
}
