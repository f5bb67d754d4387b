/*
 * Holds static state shared across the whole process by the app's screens. It has flags for which
 * screen is open or how a screen was reached, and objects passed from one screen to the next, such
 * as product, address, order, cart selection, railway ticket and passengers. It also caches list
 * data with paging counters and keeps lists of Activity instances for later closing. There are no
 * methods, so any screen can read or overwrite any field at any time. Values last until some
 * screen resets them or the process ends.
 */
package cn.p.dtn.dmtstores;

import android.app.Activity;

import cn.com.dalmetra.entity.Pas;
import cn.com.dalmetra.entity.RailwayTicket;
import cn.com.yg.R;

import java.util.ArrayList;

import p.cn.entity.Brand;
import cn.com.yg.bean.EvaluateNum;
import p.cn.entity.OrderInfo;
import p.cn.entity.ProductInfo;
import cn.com.yg.bean.Shop;
import cn.com.yg.bean.ShoppingCartProductInfoResultBean.ShoppingCartProductInfo;
import cn.com.yg.bean.DeliveryAddressResultBean.DeliveryAddressBean;

public class ActivityUtil {

	public static boolean getAllOrders = false;
	
	public static boolean auth_is_ok = false;
	
	/**
	 * 当前商品页面是否是在通过请求码打开
	 */
	public static boolean productActivity = false;
	public static String productJSONString = null;
	public static String productOtherJSONString = null;
	/**
	 * Starts at -1, which is below the 0-or-more range startActivityForResult needs to deliver a
	 * result.
	 */
	public static int productActivityRequestCode = -1;
	
	/**
	 * 当前商品页是否是去购买商品界面打开
	 */
	public static boolean productBuyActivity = false;
	/**
	 * Same -1 starting value as productActivityRequestCode.
	 */
	public static int productBuyActivityRequestCode = -1;
	
	/**
	 * Shared product object, null until a screen sets it.
	 */
	public static ProductInfo product = null;
	
	public static boolean orderActivity = false;
	
	public static DeliveryAddressBean addressInfo = null;
	public static OrderInfo orderInfo = null;
	
	public static boolean shoppingCarActivity = false;
	/**
	 * 标记购物车中选择到的数据, 用于传递
	 */
	public static ArrayList<ShoppingCartProductInfo> shoppingCarProducts = null;
	
	public static boolean shoppingCarOrderActivity = false;
	
	/**
	 * 保存当前所有的Activity实例，用于退出的时候销毁
	 */
	public static ArrayList<Activity> activitys = new ArrayList<Activity>();
	
	/**
	 * 商户的搜索关键字
	 */
	public static boolean shopsActivity = false;
	public static String shopsSearchWord = null;
	/**
	 * 商户页面的商户之集
	 */
	public static ArrayList<Shop> shops = null;
	// 用于计算pageCount
	public static int shopsCount;
	/**
	 * Paging counters for the shop list; like shopsCount, they start at 0 and are set by the
	 * screens using them.
	 */
	public static int shopsPage;
	public static int shopsPageCount;
	public static int shopsFirstPosition;
	
	/**
	 * 热销页面的中"热卖"数据集
	 */
	public static boolean hotActivity = false;
	public static ArrayList<ProductInfo> hotProducts = null;
	/**
	 * Starts as an empty list, while hotProducts starts null, so readers of hotProducts must check
	 * for null.
	 */
	public static ArrayList<Shop> hotShops = new ArrayList<Shop>();
	public static ArrayList<Brand> hotBrands = new ArrayList<Brand>();
	
	/**
	 * 热销页面的Tab切换时候是否是第一次打开
	 */
	public static boolean firstShops = true;
	public static boolean firstBrands = true;
	/**
	 * 热销页面的Tab切换的标记
	 */
	public static int hotTabNumber = R.id.hot_tab_products;
	
	/**
	 * 当前商户详情页是否打开
	 */
	public static boolean shopDetailActivity = false;
	
	/**
	 * 标记商品列表的class来源
	 */
	public static boolean brandProductsActivity = false;
	
	/**
	 * 当前选择的地址管理
	 */
	public static boolean selectAddressActivity = false;
	/**
	 * Starts empty and is replaced or filled by the address screens.
	 */
	public static ArrayList<DeliveryAddressBean> addressInfos = new ArrayList<DeliveryAddressBean>();
	
	/**
	 * 当前地址管理页(新增 编辑 列表)
	 */
	public static boolean addressManagerActivity = false;
	
	/**
	 * 当前需要编辑的地址对象
	 */
	public static DeliveryAddressBean editAddress = null;
	
	/**
	 * 如果是新增地址时, 但是在列表中选中了第一项, 那么需要请求设置默认然后回到列表页进行操作
	 */
	public static DeliveryAddressBean managerNewAddress = null;
	
	/**
	 * 是否是地址管理第一页(新增/列表/编辑)
	 */
	public static boolean addressInfoActivity = false;
	
	/**
	 * 区分当前是编辑的是新增还是地址修改
	 */
	public static boolean isEdit = false;
	
	/**
	 * 当前应用中的评价统计数据对象
	 */
	public static EvaluateNum evaluateNum;
	
	/**
	 * 当前热销页分类界面上次打开的标识
	 */
	public static String currentCate = null;
	
	/**
	 * 保存产品购买界面Activity
	 */
	public static ArrayList<Activity> buyProductActivitys = new ArrayList<Activity>();
	
	/**
	 * 保存用户选中需要购买的旅客
	 */
	public static ArrayList<Pas> checkedPas = new ArrayList<Pas>();
	
	/**
	 * Null until a screen assigns a ticket.
	 */
	public static RailwayTicket railwayTicket;
	
	public static boolean isContstantProduct;
	
	/**
	 * 保存火车票购买界面实例
	 */
	public static ArrayList<Activity> trainActivitys = new ArrayList<Activity>();
	/**
	 * 保存乘车人购买界面实例
	 */
	public static ArrayList<Activity> trainOrderActivitys = new ArrayList<Activity>();
	/**
	 * 收货地址管理是否在订单确认界面选择的
	 */
	public static boolean isSelectActivity = false;
	
	/**
	 * 保存确认订单进入购物车查看订单的界面
	 */
	public static ArrayList<Activity> goToShopCartActivitys = new ArrayList<Activity>();
	
	/**
	 * 供应商列表是否是购物车界面跳转
	 */
	public static boolean isGotoShopCart = false;
	
	/**
	 * 由于注册的中转性, 记录需要赋值的界面(需要注册, 在登录界面还需要用户核实 activity 需要跳转到注册界面得到一个验证码)
	 */
	public static ArrayList<Activity> userAuthActivitys = new ArrayList<Activity>();
	/**
	 * Starts null, unlike checkedPas, which starts as an empty list.
	 */
	public static ArrayList<Pas> pass;
	
}
