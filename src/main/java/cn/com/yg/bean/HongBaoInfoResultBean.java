/*
 * Public fields only, with no accessors: an int status, Rate as a double, and every money amount
 * and time kept as a string.
 */
package cn.com.yg.bean;

public class HongBaoInfoResultBean {

	public int Status;
	public String HisId;
	public String HbLimit;

	public double Rate;
	public String ExpireTime;

	public String TotalMoney;

	public String SurplusMoney;

	public String TodayMoney;
	public String TodayMoneyd;

	public String YesterdayMoney;

	public String Remarks;
	public String Message;
	
}
