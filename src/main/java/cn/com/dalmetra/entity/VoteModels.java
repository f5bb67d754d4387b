/*
 * Vote record holding a date, content, an int point and the user, all as public fields.
 */
package cn.com.dalmetra.entity;

public class VoteModels {

	/**
	 * Votedate
	 */
	public String VoteDate;
	
	/**
	 * content
	 */
	public String Content;
	
	/**
	 * point
	 */
	public int Point;
	
	/**
	 * user
	 */
	public String User;
}
