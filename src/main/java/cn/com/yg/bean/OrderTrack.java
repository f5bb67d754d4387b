/*
 * One tracking step of an order: a time string and its description.
 */
package cn.com.yg.bean;

public class OrderTrack {

	/**
	 * 动态时间
	 */
	public String TrackDate;

	/**
	 * 动态描述
	 */
	public String Track;

}
