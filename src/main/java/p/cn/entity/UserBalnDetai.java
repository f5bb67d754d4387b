/*
 * Serializable record of one account balance change. It pairs int usable and frozen balances with
 * String time, income, expenditure, balance and remark fields, each behind a plain getter and
 * setter.
 */
package p.cn.entity;

import java.io.Serializable;

public class UserBalnDetai implements Serializable
{

	/**
	 * Fixed at 1 so serialized instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The two balances are ints, while Balance, Income and Expenditure are Strings; nothing here
	 * converts between them or keeps them consistent.
	 */
	private int UsableBaln; //可用余额
	private int FreezeBalan; //冻结余额
	private String ChangeTime; //账户变更时间
	private String Income; //收入
	private String Expenditure; //支出
	private String Balance; //余额
	private String Remark; //变更备注

	public UserBalnDetai()
	{
	}

	public void setUsableBaln(int usable)
	{

		UsableBaln = usable;
	}

	public int getUsableBaln()
	{

		return UsableBaln;
	}

	public void setFreezeBalan(int freeze)
	{

		FreezeBalan = freeze;
	}

	public int getFreezeBalan()
	{

		return FreezeBalan;
	}

	public void setChangeTime(String timeString)
	{

		ChangeTime = timeString;
	}

	public String getChangeTime()
	{

		return ChangeTime;
	}

	public void setIncome(String inconme)
	{

		Income = inconme;
	}

	public String getIncome()
	{

		return Income;
	}

	public void setExpenditure(String expenditure)
	{

		Expenditure = expenditure;
	}

	public String getExpenditure()
	{

		return Expenditure;
	}

	public void setBalance(String balan)
	{

		Balance = balan;
	}

	public String getBalance()
	{

		return Balance;
	}

	public void setRemark(String remark)
	{

		Remark = remark;
	}

	public String getRemark()
	{

		return Remark;
	}

}
