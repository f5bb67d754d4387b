/*
 * Pairs an income type string with its total amount as a double.
 */
package cn.com.yg.bean;

public class CountIncome
{
    public String IncomeType;
    public double CountIncomeAmount;
}
