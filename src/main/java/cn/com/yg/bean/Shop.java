package cn.com.yg.bean;

/**
 * 商家信息表
 * 
 * 
 */
public class Shop {

	/**
	 * 认证商家Id
	 * 
	 */
	public String ShopId;

	/**
	 * 认证商家名称
	 * <p>
	 * <b> 可选属性</b>
	 * </p>
	 */

	public String ShopName;

	/**
	 * 商家的绿标标志
	 * <p>
	 * <b> 可选属性</b>
	 * </p>
	 */

	public String ShopPic;

	/**
	 * 1:自营,2:直冲,3:VIP,4:普通,5:自己人,6:手机自主充,7:兄弟自荐,8:香港B
	 * <p>
	 * <b> 可选属性</b>
	 * </p>
	 */

	public String ShopType;
}
