/*
 * One vote record: time, content text, user, and points gained, negative when points are deducted.
 */
package cn.com.yg.bean;

public class VoteModels {

	/**
	 * 投票时间
	 * 
	 */
	public String VoteDate;

	/**
	 * 产品投票内容
	 * 
	 */
	public String Content;

	/**
	 * 财币获取数量(-表示扣除)
	 * 
	 */
	public int Point;

	/**
	 * 投票用户
	 * 
	 */
	public String User;
}
