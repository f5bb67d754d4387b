/*
 * Plain data holder for one product in a search result, with public fields and no logic.
 * ResultProductAdapter reads only SmallPicture, ProductName and Price from it. Unlike the other
 * beans here, it is not Parcelable, so it cannot be put in a Parcel as it stands.
 */
package cn.com.n2013.classification.bean;

public class ResultProduct {

	public String ProductId;
	public String ProductName;
	public double Amount;
	public String PetName;
	public String ShopNo;
	public double Price;
	public double MaketPrice;
	public double EndPrice;
	public double StartPrice;
	public int CategoryName;
	public String Picture;
	public String SmallPicture;
	public int BuyCount;
	public String CreateTime;
	public double Rate;
	public String NodeCode;
	public double ProductRate;
	public int Rank;
	public int Recommendcount;
	public boolean isRecommend;
	public int proOrder;
	public boolean isAdd;
	public int RowNum;
	public int ViewCount;
	public String ProductNo;
	public int ShopID;
	public int ViReCount;
	public String score;
	public int NoticeType;
	public String NodeName;
	public double MaxProfit;
	public int BaseRank;
	public int Vcnum;
	public String TypeName;
	public int ProductType;
	public String PBD;
	public int BuyNum;
	public int ProductExtType;
	public int IsRebate;
	public String ShowUrl;
    public String productUrl;
	

}
