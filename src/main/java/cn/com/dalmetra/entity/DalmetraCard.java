/*
 * Card record with int id, type, amount, status and GiveEp, a card number, and timestamps kept as
 * strings.
 */
package cn.com.dalmetra.entity;

public class DalmetraCard {
	
	public int CardId;
	public int CardType;
	public String CardNo;
	public int Amount;
	public int Status;
	public int GiveEp;
	public String TransferTime;
	public String BuyTime;
	public String ChargeTime;
	public String ToCvTime;
	public String ExpiredTime;
}
