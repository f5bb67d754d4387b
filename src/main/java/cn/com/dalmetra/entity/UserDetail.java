/*
 * Account entry with creation time, a double Amount, a reason and an int His.
 */
package cn.com.dalmetra.entity;

public class UserDetail {

	public String CreateTime;
	public double Amount;
	public String Reson;// 事由；
	public int His;// 是否有冲正记录
}
