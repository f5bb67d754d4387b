/*
 * Public fields only for one income row: time, product name and order number as strings, two
 * doubles and two int status codes.
 */
package cn.com.yg.bean;

public class IncomeInfoItem{
	public String Createtime;
	public String ProductName;
	public double Proincome;
	public int Status;
	public double TotalAmount;
	public int OrderStatus;
	public String OrderNo;

}
