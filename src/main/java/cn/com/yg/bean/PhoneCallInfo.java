/*
 * Serializable record of one phone top-up order: order number, phone, amounts in yuan, status,
 * product detail, remark and time, all held as strings behind getters and setters.
 */
package cn.com.yg.bean;

import java.io.Serializable;

public class PhoneCallInfo implements Serializable {
	/**
	 * 序列化
	 */

	private static final long serialVersionUID = 1L;
	/**
	 * 订单编号
	 */
	private String OrderNo;

	/**
	 * 充值手机
	 */

	private String PhoneNo;

	/**
	 * 人民币
	 */

	private String RmbYuan;

	/**
	 * 实付
	 */
	private String PayYuan;

	/**
	 * 状态
	 */
	private String Status;

	/**
	 * 充值产品
	 */

	private String PhoneDetails;

	/**
	 * 备注
	 */
	private String Remarks;
	/**
	 * 充值时间
	 */
	private String CreateTime;

	public void setOrderNo(String orderno) {
		OrderNo = orderno;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setPhoneNo(String phoneno) {
		PhoneNo = phoneno;
	}

	public String getPhoneNo() {
		return PhoneNo;
	}

	/**
	 * Amounts are kept as text, so any arithmetic on RmbYuan or PayYuan needs the caller to parse
	 * them first.
	 */
	public void setRmbYuan(String rmb) {
		RmbYuan = rmb;
	}

	public String getRmbYuan() {
		return RmbYuan;
	}

	public void setPayYuan(String pay) {
		PayYuan = pay;
	}

	public String getPayYuan() {
		return PayYuan;
	}

	/**
	 * Status is free text; the setter stores any value without checking it against a fixed set.
	 */
	public void setStatus(String status) {
		Status = status;
	}

	public String getStatus() {
		return Status;
	}

	public void setPhoneDetails(String info) {
		PhoneDetails = info;
	}

	public String getPhoneDetails() {
		return PhoneDetails;
	}

	public void setRemarks(String remark) {
		Remarks = remark;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setCreateTime(String time) {
		CreateTime = time;
	}

	public String getCreateTime() {
		return CreateTime;
	}
}
