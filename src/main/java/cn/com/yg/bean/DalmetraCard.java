package cn.com.yg.bean;

/**
 * Status 1 to 5 decides which action applies to the card. Times are kept as strings and amounts as
 * float.
 */
public class DalmetraCard {

	/**
	 * 生成时间
	 * 
	 */
	public String BuyTime;

	/**
	 * 转入dCV时间 转入后状态为已转入
	 * 
	 */
	public String ToCvTime;

	/**
	 * 过期时间
	 * 
	 */
	public String ExpiredTime;

	/**
	 * 赠送EP
	 * 
	 */
	public float GiveEp;

	/**
	 * 面额
	 * 
	 */
	public float Amount;

	/**
	 * 转入E币账户时间 转入后状态为已转入
	 * 
	 */
	public String TransferTime;

	/**
	 * 卡号
	 * 
	 */
	public String CardNo;

	/**
	 * 充值时间
	 * 
	 */
	public String ChargeTime;

	/**
	 * 券类型
	 * 
	 */
	public int CardType;

	/**
	 * 卡密
	 * 
	 */
	public String CardName;

	/**
	 * 状态 根据状态判断操作<br/>
	 * 1，未充值-----充值<br/>
	 * 2，已充值-----转入dcv(转入dCV-----提示操作失败)<br/>
	 * 3，已转入dCV----转入E币账户 <br/>
	 * 4，已转入E币账户----查询E币转入记录<br/>
	 * 5，已过期----不做任何操作
	 * 
	 * 
	 */
	public int Status;

	/**
	 * 卡ID 
	 * 
	 */
	public int CardId;

}
