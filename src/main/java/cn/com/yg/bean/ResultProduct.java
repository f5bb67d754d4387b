/*
 * Flat holder for a product in a result list, mixing counts, ranks, prices, rates and link fields,
 * all public and with no behavior of its own.
 */
package cn.com.yg.bean;

public class ResultProduct {

	public int BuyCount;

	public int ViewCount;

	public String ProductId;

	public String ProductNo;

	public String NodeCode;

	public String ProductName;

	public String Picture;

	public int Rank;

	/**
	 * Declared as int despite its name, unlike TypeName, which is a String.
	 */
	public int CategoryName;

	public int proOrder;

	public double Price;

	public String PBD;

	public String CreateTime;

	public int NoticeType;

	public double EndPrice;

	public int ProductType;

	public int IsRebate;

	public int ViReCount;

	public String TypeName;

	public int ShopID;

	public int RowNum;

	public int BuyNum;

	public String NodeName;

	public double Rate;

	public String PetName;

	public int Recommendcount;
	public String score;// vcp得分
	public boolean isRecommend;// 是否推荐
	public boolean isAdd;// 是否立即购买

	public double MaketPrice;// 商品原价
	public int Vcnum;// Vc排名

	public String productUrl;// 商品详情链接地址

	public int BaseRank;// 基础排名

	public double StartPrice;// vc投票商品最低价

	public double MaxProfit;// 最大收益

	public double Amount;// 订单金额

	/**
	 * Per its note, 0 means no activity, 5 free shipping and 7 seven-day return; nothing checks
	 * the int against these values.
	 */
	public int ProductExtType;// 活动商品赚,0;无活动,5:包邮,7:7天退换

	public double ProductRate;// 商品佣金给率

	public String ShopNo;// 商家编号

	public String SmallPicture;// 图片小图地址

	public String ShowUrl;// 产品详情地址

}
