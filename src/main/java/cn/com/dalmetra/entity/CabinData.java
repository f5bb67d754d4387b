/*
 * Serializable description of one cabin on a flight, with its price, discount and seat count. It
 * also holds several parallel groups of policy fields whose names share a prefix (T, Hk, Hl, P).
 * Most values are strings; only TDiscount, TPrice, TLaSeatNum, CabType and IsPubTar are ints.
 * moreFlight links to a FlightRes, whose FlightDatas list holds FlightData objects that in turn
 * carry CabinData lists.
 */
package cn.com.dalmetra.entity;

import java.io.Serializable;

public class CabinData implements Serializable{

	private static final long serialVersionUID = 1L;
	public String Cabin;
	public String CabinName;
	public String Discount;
	public String Price;
	public String SeatNum;
	public String Note;
	public String TPolId;
	public String TNote;
	public String TPnr;
	public int TDiscount;
	public String TForRemark;
	public int TPrice;
	public int TLaSeatNum;
	public String TToSeatNum;
	public String TRewRates;
	public String TCashBack;
	public FlightRes moreFlight;
	public int CabType;
	public int IsPubTar;
	public String RewRates;
	public String CashBack;
	public String PlatOth;
	public String IsSpePolicy;
	public String PolicyId;
	public String HkPolId;
	public String HkDiscount;
	public String HkPrice;
	public String HkForRemark;
	public String HkRewRates;
	public String HkCashBack;
	public String HlPolId;
	public String HlNote;
	public String HlDiscount;
	public String HlPrice;
	public String HlForRemark;
	public String HlRewRates;
	public String HlCashBack;
	public String HlLaSeatNum;
	public String PPolId;
	public String PPolType;
	public String PPolRemark;
	public String PPolRewRates;
	public String PStayMoney;
	public String ForeignRemark;
}
