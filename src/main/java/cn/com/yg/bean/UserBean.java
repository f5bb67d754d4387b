/*
 * Process-wide login and session state held in static fields: credentials, login flags, person
 * details, delivery addresses and payment info. Any class can read or overwrite them, and they
 * return to their start values only when the process restarts or code sets them again.
 */
package cn.com.yg.bean;

import java.util.ArrayList;

import p.cn.entity.PayInfo;

public class UserBean {

	/** 用户名 */
	public static String userName = null;
	/** 用户密码 */
	public static String userPassword = null;
	/** 自动登录 */
	public static String isAutoLogin = null;
	/** 是否登录 */
	public static boolean isLogined = false;

	public static boolean homeIsDestroyed = false;// 首页是否被被销毁

	public static int shopsPosition = 0;// 判断用户跳转到某个平台

	public static String dtn = null;

	public static DeliveryAddressResultBean.DeliveryAddressBean address = null;

	public static PayInfo payInfo = null;

	public static int personId = -1;

	public static String personName = null;

	public static String mobile = null;

	public static String email = null;

	public static boolean getOrders = false;

	public static boolean ordersSuccessful = false;

	/**
	 * Starts as an empty list, unlike address, which starts null.
	 */
	public static ArrayList<DeliveryAddressResultBean.DeliveryAddressBean> addressInfos = new ArrayList<DeliveryAddressResultBean.DeliveryAddressBean>();

	public static boolean firstProductsActivity = true;

	public static boolean firstProductActivity = true;

}
