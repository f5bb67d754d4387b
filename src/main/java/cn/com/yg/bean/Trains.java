/*
 * Static departure and destination city names, preset to defaults and shared by all code in the
 * process.
 */
package cn.com.yg.bean;

/**
 * 车票信息 
 *
 */
public class Trains {



	public static String departures="深圳";
	public static String destinations="北京";

}
