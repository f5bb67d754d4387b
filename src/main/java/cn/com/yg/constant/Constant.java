package cn.com.yg.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import cn.com.yg.bean.AppInfos;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.utils.ServerApi;

/**
 * @Description 全局常量与运行时状态
 */
public class Constant {
	/** 测试模式，由ServerApi.getModel/setModel写入 */
	public static Boolean IsTest = false;
	/** 当前用户，未登录时isLogoned()为false */
	public static DTNInfo dtnInfo = new DTNInfo();
	public static AppInfos appInfos;
	/** 主界面当前的标签，1-5 */
	public static int tabNumber = 1;
	public static boolean isHome;
	public static String APP_VERSION;
	/** 结算的购物车CarId */
	public static int[] shoppingCartDataInfo;
	public static String nameSpace2 = ServerApi.nameSpace2();
	public static Object inviterShop;
	/** 图片缓存，以图片地址为键 */
	public static Map<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 域名，随测试/正式模式切换
	 */
	public static String getDomain() {
		return IsTest ? ServerApi.Domain_Test : ServerApi.Domain;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
