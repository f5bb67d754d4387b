package cn.com.yg.bean;

/**
 * His is 1 or 2, and Amount is a double.
 */
public class UserDetail {
	/**
	 * 返购时间(已经获得返购，只显示返购时间)
	 * 
	 */
	public String CreateTime;

	/**
	 * 返购财币数量
	 * 
	 */
	public double Amount;

	/**
	 * 操作方式 财币变化原因
	 * 
	 */
	public String Reson;

	/**
	 * 状态 1 返购2传递
	 * 
	 */
	public int His;
}
