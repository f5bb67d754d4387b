/*
 * Serializable record of one balance change: usable and frozen balances as ints, and time, income,
 * expense, resulting balance and remark as strings, each set and read through plain accessors.
 */
package cn.com.yg.bean;

import java.io.Serializable;

public class UserBalnDetai implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 可用余额
	 */
	private int UsableBaln;
	/**
	 * 冻结余额
	 */
	private int FreezeBalan;
	/**
	 * 变更时间
	 */
	private String ChangeTime;
	/**
	 * 收入
	 */
	private String Income;
	/**
	 * 支出
	 */
	private String Expenditure;
	/**
	 * 变更后账号余额
	 */
	private String Balance;
	/**
	 * 备注
	 */
	private String Remark;

	/**
	 * Whole numbers only; a fractional amount cannot be stored in UsableBaln or FreezeBalan.
	 */
	public void setUsableBaln(int usable) {
		UsableBaln = usable;
	}

	public int getUsableBaln() {
		return UsableBaln;
	}

	public void setFreezeBalan(int freeze) {
		FreezeBalan = freeze;
	}

	public int getFreezeBalan() {
		return FreezeBalan;
	}

	public void setChangeTime(String timeString) {
		ChangeTime = timeString;
	}

	public String getChangeTime() {
		return ChangeTime;
	}

	public void setIncome(String inconme) {
		Income = inconme;
	}

	public String getIncome() {
		return Income;
	}

	public void setExpenditure(String expenditure) {
		Expenditure = expenditure;
	}

	public String getExpenditure() {
		return Expenditure;
	}

	/**
	 * The balance after the change is text and separate from the int UsableBaln, so nothing keeps
	 * the two in agreement.
	 */
	public void setBalance(String balan) {
		Balance = balan;
	}

	public String getBalance() {
		return Balance;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getRemark() {
		return Remark;
	}
}
