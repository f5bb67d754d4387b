/*
 * Serializable train order history row with order ids and number, node data, route, times and
 * contact. Status codes and counts are ints, and Amount is a boxed Double that may be null.
 */
package cn.com.dalmetra.entity;

import java.io.Serializable;

public class TrainHis implements Serializable{

	private static final long serialVersionUID = 1L;
	public String OrderId;
	public int NodeId;
	public String OrderNo;
	public int OrderType;
	public String NodeCode;
	public String StartCity;
	public String EndCity;
	public String NodeName;
	public String Remark;
	public String StartTime;
	public String EndTime;
	public String TrainCode;
	public String CostTime;
	public int Status;
	public String Contact;
	public String ContactTel;
	public String CreateTime;
	public int Count;
	public int IsRefund;
	public int IsOut;
	public int NotOut;
	public Double Amount;
	public int TrainType;
}
