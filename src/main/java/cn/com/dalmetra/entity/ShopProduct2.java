/*
 * Wide product record in which almost every value is a string, including amounts, counts and flags
 * such as IsAdd or IsRecommend. Only ProductNo, ProductType, Price and MarketPrice are ints. So
 * Price here is numeric while StartPrice and EndPrice stay strings, and comparing those two as
 * numbers needs parsing first.
 */
package cn.com.dalmetra.entity;

public class ShopProduct2 {

	public String Vcnum;
	public String MinProfit;
	public String MaxProfit;
	public String CreateTime;
	public String CategoryId;
	public String Picture;
	public String ProOrder;
	public String ProductExtType;
	public String CategoryName;
	public String ProductId;
	public String PBD;
	public int ProductNo;
	public String ProductName;
	public String Amount;
	public String NoticeType;
	public String IsAdd;
	public String SmallPicture;
	public int ProductType;
	public String BaseRank;
	public String NodeCode;
	public String NodeName;
	public String PetName;
	public String BuyCount;
	public String StartPrice;
	public int Price;
	public String BuyNum;
	public String Score;
	public String EndPrice;
	public String Recommendcount;
	public int MarketPrice;
	public String Rate;
	public String Rank;
	public String ViewCount;
	public String TypeName;
	public String IsRecommend;
	public String Rownum;
	public String ProductRate;
	public String VipReCount;
	public String ShopID;
	public String ShowUrl;
	public String ProductUrl;
	public String IsRebate;
	public String ShopNo;
	
	
}
