package p.cn.entity;

/**
 * 
 * 车票预订用于在各个类传递参数
 */
public class Trains {
	/** 出发城市 */
	public static String departures = "深圳";

	/** 目的地城市 */
	public static String destinations = "北京";
}
