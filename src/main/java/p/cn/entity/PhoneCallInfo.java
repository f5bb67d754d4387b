/*
 * Serializable record of one phone top-up order, with a no-argument constructor and a getter and
 * setter per field. Every value, amounts and time included, is stored as a raw String with no
 * parsing or checks.
 */
package p.cn.entity;

import java.io.Serializable;

/**
 * 话费充值（记录）
 */
public class PhoneCallInfo implements Serializable {
	/**
	 * A fixed serialVersionUID of 1 lets streams written before a compatible field change still be
	 * read; fields missing from the stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String OrderNo; // 订单号
	private String PhoneNo; // 手机号码
	private String RmbYuan; // 充值金额
	private String PayYuan; // 支付金额
	private String Status; // 订单状态
	private String PhoneDetails; // 订单详情
	private String Remarks; // 备注
	private String CreateTime; //充值时间

	public PhoneCallInfo() {
	}
	
	public void setOrderNo(String orderno){
		OrderNo = orderno;
	}
	
	public String getOrderNo(){
		return OrderNo;
	}
	
	public void setPhoneNo(String phoneno){
		PhoneNo = phoneno;
	}
	
	public String getPhoneNo(){
		return PhoneNo;
	}
	
	public void setRmbYuan(String rmb){
		RmbYuan = rmb;
	}
	
	public String getRmbYuan(){
		return RmbYuan;
	}
	
	public void setPayYuan(String pay){
		PayYuan = pay;
	}
	
	public String getPayYuan(){
		return PayYuan;
	}
	
	public void setStatus(String status){
		Status = status;
	}
	
	public String getStatus(){
		return Status;
	}
	
	public void setPhoneDetails(String info){
		PhoneDetails = info;
	}
	
	public String getPhoneDetails(){
		return PhoneDetails;
	}
	
	public void setRemarks(String remark){
		Remarks = remark;
	}
	
	public String getRemarks(){
		return Remarks;
	}
	
	public void setCreateTime(String time){
		CreateTime = time;
	}
	
	public String getCreateTime(){
		return CreateTime;
	}
	
}
