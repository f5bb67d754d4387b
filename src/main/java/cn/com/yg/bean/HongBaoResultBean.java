/*
 * Public fields only: an int status, an amount kept as a string, and a message.
 */
package cn.com.yg.bean;

public class HongBaoResultBean {

	public int Status;

	public String Amount;

	public String Message;
	
}
