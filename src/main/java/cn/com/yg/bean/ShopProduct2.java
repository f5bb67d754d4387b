package cn.com.yg.bean;

/**
 * 商品信息表 已存在
 * 
 * 
 */
public class ShopProduct2 {

	/**
	 * 浏览量
	 * 
	 */
	public String ViewCount;

	/**
	 * 商品ID 已存在
	 * 
	 */
	public String ProductId;

	/**
	 * 商品编号 PBD 已存在
	 * 
	 */
	public String PBD;

	/**
	 * 订单状态-----获取order有值订单不为空<br/>
	 * 1，未处理 <br/>
	 * 2，未受理 <br/>
	 * 3，已受理<br/>
	 * 4，待付款<br/>
	 * 5，待收货<br/>
	 * 6，待评价<br/>
	 * 7，待解冻<br/>
	 * 8，已关闭<br/>
	 * 9，已完成
	 * 
	 * 
	 */
	public String NoticeType;

	/**
	 * 商品小图 已存在
	 * 
	 */
	public String SmallPicture;

	/**
	 * 商品排序
	 * 
	 */
	public String ProOrder;

	/**
	 * 是否是附近订单 0不是 1 是
	 * 
	 */
	public String IsRebate;

	/**
	 * Almost every field is a String, even counts and flags such as IsRebate and IsAdd. Parse them
	 * before comparing them as numbers.
	 */
	public String ShopID;

	/**
	 * 是否添加到首页 1添加 0 未添加
	 * 
	 */
	public String IsAdd;

	/**
	 * VIP投票状态-----false不显示投票按钮<br/>
	 * true显示投票按钮<br/>
	 * 1，不显示投票按钮<br/>
	 * 2，显示已经投票为被转换<br/>
	 * 3，显示未投票
	 * 
	 */
	public String VipReCount;

	/**
	 * 状态 1表示未处理 2表示处理未受理 3表示受理待发货 4表示受理待审核 5表示发货待确认 6提交待评论 7已评论待结算 8已经结算/关闭
	 * 
	 */
	public int ProductType;

	/**
	 * Kept as text here, while ResultProduct holds the same name as an int.
	 */
	public String ProductExtType;

	/**
	 * 序号
	 * 
	 */
	public String Rownum;

	/**
	 * 预计返购金币-----每笔订单的预计返购财币
	 * 
	 */
	public String Recommendcount;

	/**
	 * 是否推荐 0不推荐，1推荐
	 * 
	 */
	public String IsRecommend;

	/**
	 * 类别IDRandom
	 * 
	 */
	public String CategoryId;

	/**
	 * 产品链接
	 * 
	 */
	public String ProductUrl;

	/**
	 * Vcp得分
	 * 
	 */
	public String Score;

	/**
	 * MaxProfit
	 * 
	 */
	public String MaxProfit;

	/**
	 * 购买数量
	 * 
	 */
	public String BuyNum;

	/**
	 * 当推荐时，为vc投票商品最低价 当产品小类排名时 则为商品最低价
	 * 
	 */
	public String EndPrice;

	/**
	 * Amount is text; Price and MarketPrice are the only int prices in this class.
	 */
	public String Amount;

	/**
	 * 商品原价 已存在
	 * 
	 */
	public int Price;

	/**
	 * MinProfit 当推荐时，为vc投票商品最低价 当产品小类排名时 则为商品最低价
	 * 
	 */
	public String MinProfit;

	/**
	 * 分类ID
	 * 
	 */
	public String CategoryName;

	/**
	 * 创建时间
	 * 
	 */
	public String CreateTime;

	/**
	 * 排名
	 * 
	 */
	public String Rank;

	/**
	 * 节点编号
	 * 
	 */
	public String NodeCode;

	/**
	 * 商家节点编号
	 * 
	 */
	public String NodeName;

	/**
	 * A String here, unlike the int BaseRank in ResultProduct.
	 */
	public String BaseRank;

	/**
	 * 销售次数
	 * 
	 */
	public String BuyCount;

	/**
	 * 商品名称 已存在
	 * 
	 */
	public String ProductName;

	/**
	 * 商家昵称
	 * 
	 */
	public String PetName;

	/**
	 * 对应的推广大分类名称
	 * 
	 */
	public String TypeName;

	/**
	 * An int, while ResultProduct keeps the similar MaketPrice as a double.
	 */
	public int MarketPrice;

	/**
	 * vc排名 得分 默认第一类
	 * 
	 */
	public String Vcnum;

	/**
	 * 商品编号
	 * 
	 */
	public int ProductNo;

	/**
	 * 商品的佣金返给率
	 * 
	 */
	public String ProductRate;

	/**
	 * 商品详情的H5网页
	 * 
	 */
	public String ShowUrl;

	/**
	 * 静态值 当推荐时，为vc投票商品最低价 当产品小类排名时 则为商品最低价
	 * 
	 */
	public String StartPrice;

	/**
	 * 商品佣金给率 已存在
	 * 
	 */
	public String Rate;

	public String Picture;

	public String ShopNo;
}
