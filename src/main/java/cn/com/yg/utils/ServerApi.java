package cn.com.yg.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.yg.bean.AppInfos;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.jpush.android.api.JPushInterface;

public class ServerApi {
	public static String Jg;
	public static final String Domain = "shop.example";
	public static final String Domain_Test = "shop-test.example";
	/**
	 * In-memory copy of the persisted test flag. It stays false until getModel or setModel runs,
	 * and getDomain chooses its host from it.
	 */
	public static Boolean IsTest = false;
	/**
	 * Key of the flag inside the "SPKey_AppModel_Key" preferences file, shared by getModel and
	 * setModel.
	 */
	static String appModelIsTest_key = "appModel_IsTest";
	/**
	 * Scratch field for the order signature; each Order_Status*_URL call overwrites it just before
	 * appending it, so it only ever holds the last one computed.
	 */
	private static String sign;
	public static AppInfos appInfos=null;
	/*****************************测试模式相关**************************************************/
	public static Boolean getModel(Context act) {
		// Mode 0 is Context.MODE_PRIVATE; setModel opens the same file, so both see one value.
		SharedPreferences settings = act.getSharedPreferences("SPKey_AppModel_Key", 0);
		IsTest = settings.getBoolean(appModelIsTest_key, false);
		Constant.IsTest=IsTest;
		return Constant.IsTest;
	}
	
	/**
	 * Returns the JPush registration ID for this device as given by the SDK, with no caching.
	 */
	public static String getID(Context act) {
		String id=JPushInterface.getRegistrationID(act);
		return id;
	}
	
	/**
	 * Updates memory before writing, so the new mode applies at once; commit() writes
	 * synchronously on the calling thread.
	 */
	public static void setModel(Context act, Boolean value) {
		SharedPreferences settings = act.getSharedPreferences("SPKey_AppModel_Key", 0);
		IsTest = value;
		Constant.IsTest=IsTest;
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean(appModelIsTest_key, value).commit();
	
	}
	
	
	/**
	 * For example, IsTest true gives "shop-test.example" and false gives "shop.example". The URL
	 * builders below call Constant.getDomain(), not this method.
	 */
	public static String getDomain() {
		if (IsTest) {
			return Domain_Test;
		} else {
			return Domain;
		}
	}

	/**
	 * Recharge services live on the "cz." host. The domain is appended with no trailing slash, so
	 * each path starts with "/".
	 */
	public static String QQCharge_Url() {
		return "http://cz." + Constant.getDomain()+ "/Service/QQCharge.aspx";
	}

	public static String PhoneCharge_Url() {
		return "http://cz." + Constant.getDomain()+ "/Service/PhoneCharge.aspx";
	}

	
	public static String GetMobileOwnership_Url() {
		return "http://cz." + Constant.getDomain() +"/Service/getMobileOwnership.aspx";
	}
	
	/**
	 * 提交支付宝CV充值订单号
	 */
	public static String TerminalAppService_Url() {
		return "http://client."+Constant.getDomain()+"/terminalapp/TerminalAppService.asmx";
	}
	
	/**
	 * 域名
	 * @return
	 */
	public static String WebDomain_Url(){
		// Returns the bare domain with no scheme or host label, unlike every other builder here;
		// callers must add those themselves.
		return Constant.getDomain();
	}
	
	/**
	 * 用户注册
	 * @return
	 */
	public static String regforapp_Url(){
		return "http://sso."+Constant.getDomain()+"/mobile/regforapp.aspx";
	}
	
	public static String regforapp_Url2(){
		// Carries a fixed a=1 query, so callers must append further parameters with "&".
		return "http://sso."+Constant.getDomain()+"/mobileregister/reg.aspx?a=1";
	}
	
	
	/**
	 * 忘记密码
	 * @return
	 */
	public static String Forget_Pwd_Url(){
		return "http://aq." + Constant.getDomain() + "/mobile/pwd/forget_pwd.aspx";
	}
	
	
	public static String AppLogout_Url(){
		return  "http://sso."+Constant.getDomain()+"/webservice/applogout.aspx";
	}
	
	/**
	 * 测试热门优券
	 * 
	 * @return
	 */
	public static String AppTest_Url() {
		return "http://jd2."+Constant.getDomain()+"/apptest.aspx";
	}

	/**
	 * 简单的校验接口
	 * 
	 * @return
	 */
	public static String SimpleAuth_Url() {
		return "http://auth."+Constant.getDomain()+"/service/SimpleAuth.asmx";
	}

	/**
	 * 程序异常上传
	 * 
	 * @return
	 */
	public static String ErrorUpload_Url() {
		return "http://client."+Constant.getDomain()+"/service/ErrorUpload.aspx";
	}
	
	/**
	 * 应该是我的优券
	 * 
	 * @return
	 */
	public static String Coupon_Url() {
		// Ends with "?" so callers can append query parameters directly.
		return "http://jd2."+Constant.getDomain()+"/App/MyGift.aspx?";
	}

	/**
	 * 取消订单
	 */
	public static String Wait_Pay_Order_URL() {
		// The fixed appstoreid 81123 also appears in the order signatures and in the Tqm and
		// U-shop count URLs.
		return "http://order."+Constant.getDomain()+"/mobile/waitpayorder.aspx?appstoreid=81123";
	}
	
	/**
	 * 待付款
	 */
	public static String Order_Status1_URL() {
		// The signature is MD5 over node id + "81123" + status + "ORDER_SIGN_KEY", joined with no
		// separators. For node id "N1" and status 1, the hashed text is "N1811231ORDER_SIGN_KEY".
		// Constant.dtnInfo must be non-null.
		sign = MD5Util.getMD5Str(Constant.dtnInfo.getNodeId()+"81123"+"1"+"ORDER_SIGN_KEY"); 
		
		// The node id is read a second time for the query; it must match the value hashed above,
		// or the server-side check fails.
		return "http://order."+Constant.getDomain()+"/mobile/orders.aspx?nodeid=" + Constant.dtnInfo.getNodeId()
				+ "&AppStoreid=81123&status=1&sign="+sign;
	}
	
	/**
	 * 待发货
	 */
	public static String Order_Status2_URL() {
		// Same scheme as Order_Status1_URL, with status 2 in both the hash input and the query.
		sign = MD5Util.getMD5Str(Constant.dtnInfo.getNodeId()+"81123"+"2"+"ORDER_SIGN_KEY"); 
		return "http://order."+Constant.getDomain()+"/mobile/orders.aspx?nodeid=" + Constant.dtnInfo.getNodeId()
				+ "&AppStoreid=81123&status=2&sign="+sign;
	}
	
	/**
	 * 已发货
	 */
	public static String Order_Status3_URL() {
		// Same scheme with status 3 in both places.
		sign = MD5Util.getMD5Str(Constant.dtnInfo.getNodeId()+"81123"+"3"+"ORDER_SIGN_KEY"); 
		return "http://order."+Constant.getDomain()+"/mobile/orders.aspx?nodeid=" + Constant.dtnInfo.getNodeId()
				+ "&AppStoreid=81123&status=3&sign="+sign;
	}
	
	/**
	 * 已取消
	 */
	public static String Order_Status999_URL() {
		// Same scheme with status 999; the multi-digit status goes into the hash as text, so the
		// input is node id + "81123999" + key.
		sign = MD5Util.getMD5Str(Constant.dtnInfo.getNodeId()+"81123"+"999"+"ORDER_SIGN_KEY"); 
		return "http://order."+Constant.getDomain()+"/mobile/orders.aspx?nodeid=" + Constant.dtnInfo.getNodeId()
				+ "&AppStoreid=81123&status=999&sign="+sign;
	}	
	
	/**
	 * 提取码
	 */
	public static String Tqm_Url(){
		return "http://tqm."+Constant.getDomain()+"/index.aspx?appstoreid=81123";
	}
	
	
	/**
	 * 激活码
	 */
	public static String Jhm_Url(){
		// One timestamp string is used both in the tm parameter and in the MD5 input dtn + tm +
		// "UPGRADE_VIP_SIGN_KEY", so the server can recompute the sign from the query alone.
		String tm = "" + GeneralUtil.getTime();
		return "http://user."+Constant.getDomain()+"/App/CkvMyActiveCode.aspx?nodecode="+Constant.dtnInfo.getDtn()+"&tm="+tm+"&sign="+MD5Util.getMD5Str(Constant.dtnInfo.getDtn()+tm+"UPGRADE_VIP_SIGN_KEY"); 
	}	
	
	/**
	 * 跟据DTN登录
	 */
	public static String Login_AppLoginService_Url() {
		return "http://sso."+Constant.getDomain()+"/webservice/apploginService.aspx";
	}
	
	/**
	 * Uses the Domain constant directly, so the production login address is available whatever the
	 * current mode.
	 */
	public static String getFormalModeLoginUrl(){
		
		return "http://sso."+Domain+"/webservice/apploginService.aspx";
	}
	
	/**
	 * Counterpart of getFormalModeLoginUrl that always targets Domain_Test.
	 */
	public static String getTestModeLoginUrl(){
		return "http://sso."+Domain_Test+"/webservice/apploginService.aspx";
	}
	
	
	/**
	 * 验证码升级接口
	 */
	public static String User_UpgradeVip_Url() {
		// Returns only a page name with no scheme or host; the caller must prefix a base address.
		return "upgradevip.aspx";
	}
	
	
	/**
	 * 修改昵称
	 * @return
	 */
	public static String getModifyNameUrl(){
		return "http://aq." + Constant.getDomain() + "/mobile/modifyname.aspx";
	}
	
	
	/**
	 * 积分兑换
	 * @return
	 */
	public static String DPExchangeGP_Url() {
		return "http://client."+Constant.getDomain()+"/html/DPExchangeGP.aspx";
	}
	
	
	/**
	 * 获取用户创建的群组红包
	 */
	public static String URL_getHongBao(){
		return "http://user."+Constant.getDomain()+"/AppYG/GetGiftQrCode.aspx";
	}
	
	
	/**
	 * 消费资產
	 */
	public static String URL_consumptionAsset(){
		return "http://mall."+Constant.getDomain()+"/reportv2/report/mobile/consume_report.aspx";
	}
	
	
	/**
	 * 购买CV
	 * @return
	 */
	public static String URL_CVNBuy(){
		return "http://user."+Constant.getDomain()+"/appbuy/CvnBuy.aspx";
	}
	
	//升级VIP
	public static String User_Vip_Info(){
		return "http://user."+Constant.getDomain()+"/AppYG/UpgradeVip.aspx";
	}
	
	//码升级VIP
	public static String User_Vip_Info2(){
		return "http://user."+Constant.getDomain()+"/AppYG/UpgradeVipDetail.aspx";
	}
		
	
	//无发票页面
	public static String InvoiceInfoDllUrl() {
		return "http://user."+Constant.getDomain()+"/AppYG/noinvoice.aspx";
	}	
		
	
	public static String getPartnerUrl() {
		return "http://user."+Constant.getDomain()+"/Partner/App/Index.aspx";
	}	
	
	
	/**
	 * 买币
	 */
	public static String getBankUrl() {
		return "http://aq." + Constant.getDomain() + "/App/BankList.aspx";
	}
	
	
	/**
	 * 交易所
	 */
	public static String getJiaoYiSuoUrl() {
		return "http://pm." + Constant.getDomain() + "/mobile/index";
	}
	
	/**
	 * 二维码升级
	 */
	public static String getUpgradeByCodeUrl() {
		return "http://user." + Constant.getDomain() + "/AppVip/UpgradeByCode.aspx";
	}
	
	/**
	 * 充值给支付宝 充值CV币 充值支付成功
	 */
	public static String User_Pay_Success() {
		return "http://user."+Constant.getDomain()+"/appbuy/CzmBuySuccess.aspx";
	}
	
	
	/**
	 * 充值CV卡
	 */
	public static String WaitChargeCV(){
		return "http://client."+ Constant.getDomain() +"/html/WaitChargeCV.aspx";
	}
	
	/**
	 * 用户查询CV币资产
	 */
	public static String User_My_Property(){
		return "http://client." + Constant.getDomain() + "/html/userbalance.aspx";
	}
	
	
	/**
	 * 跳转到消费资产
	 */
	public static String User_Consume_Property(){
		return "http://www." + Constant.getDomain() + "/reportv2/report/mobile/consume_report.aspx";
	}
	
	
	/**
	 * 优点
	 */
	public static String url() {
		// Fixed host not derived from the domain, so switching test mode does not move this
		// endpoint.
		return "http://coupon.example/MobileServices/CheckCoupon.asmx";
	}
	
	/**
	 * 获取优服务接口
	 */
	public static String App_GetConfig_Url(){
		return "http://client."+Constant.getDomain()+"/AppService2.asmx?op=GetConfig";
	}
	
	/**
	 * 心愿单
	 */
	public static String GetRaisePayOrder(){
		return "http://client."+Constant.getDomain()+"/AppService2.asmx?op=RaisePayOrder";
	}
	
	
	
	
	public static String dmtUrl() {
		return "http://client."+Constant.getDomain()+"/AppService2.asmx";
	}

	/**
	 * 分佣接口
	 */
	public static String dmt_api_url() {
		return "http://client." + Constant.getDomain() + "/apiservice.aspx?";
	}

	/**
	 * 数据交换机
	 */
	public static String dmt_Url() {
		return "http://sso." + Constant.getDomain() + "/webservice/appService2.asmx";
	}
	
	/**
	 * 搜索引擎
	 */
	public static String SEARCH_URL() {
		return "http://hubble."+Constant.getDomain()+"/searchservice.asmx";
	}
	
	/**
	 * 火车票
	 */
	public static String trainsUrl(){
		return "http://12306."+Constant.getDomain()+"/service/";
	}
	
	/**
	 * 支付宝支付接口
	 */
	public static String CV_ORDERNO_URL() {
		return "http://pay." + Constant.getDomain() + "/cv/Service/alipaycvcharge.aspx";
	}
	
	/**
	 * 资产报表
	 */
	public static String bandUrl() {
		return "http://mall."+Constant.getDomain()+"/ReportV2/AssetsReportInfoService.asmx";
	}
	
	/**
	 * 命名空间
	 */
	public static String nameSpace1() {
		return "http://tempuri.org/";
	}
	
	public static String nameSpace2() {
		return "http://www.vendor.example/";
	}
	
	
	public static String NEW_URL() {
		return "http://jd2."+Constant.getDomain()+"/JdMobile.aspx";
	}

	//获取集采数接口
	public static String GET_YD_URL() {
		return "http://jd2."+Constant.getDomain()+"/GetYd.aspx";
	}
	
	
	public static String getProcuctClassficationUrl() {
		// Calls the .asmx method by path segment, unlike App_GetConfig_Url and GetRaisePayOrder,
		// which pass the operation as ?op=.
		return "http://client."+Constant.getDomain()+"/AppService.asmx/GetProductTypeAll";
	}

	public static String getGetCityAllUrl() {
		return "http://client."+Constant.getDomain()+"/AppService.asmx/GetCityAll";
	}
	

	//集采送获取
	public static String GET_YD_Service_Info_URL() {
		// Prints the built address to standard output on every call before returning it.
		String tempUrlString="http://jd2."+Constant.getDomain()+"/YdService_Info.aspx";
		System.out.println("tempUrlString=" + tempUrlString);
		return tempUrlString;
	}
	
	//获取U店数
	public static String GET_YD_AMOUNT(){
		return "http://buy."+Constant.getDomain()+"/Service/getproductyoudian.aspx?appstoreid=81123";
	}
	
	
	//修改用户密码
	public static String UPDATE_PASSWORD_URL(){
		return "http://aq."+Constant.getDomain()+"/services/modifypwd.aspx";
	}
	
	//设置，修改支付密码
	public static String UPDATE_PAY_PASSWORD_URL(){
		return "http://aq."+Constant.getDomain()+"/services/modifypaypwd.aspx";
	}
	
	//获取商品详情图文链接库
	public static String PRODUCT_URL(){
		// Ends with "id=", so the caller appends the product id directly.
		return "http://mall."+Constant.getDomain()+"/mobile/product.aspx?id=";
	}
	
	//确认完成最终收货最后一条接口
	public static String CONFIRM_PRODUCT_URL(){
		// Path-style .asmx call on the "ghs." host, used for the final receipt confirmation.
		return "http://ghs."+Constant.getDomain()+"/orderservice.asmx/CompleteBase";
	}
	
	
	//简单校验接口
	public static String auth_url() {
		return "http://auth."+Constant.getDomain()+"/service/SimpleAuth.asmx";
	}
	
	//获取商品热度
	public static String getCrowdFundingProductHateUrl(){
		// Like getCrowdFundingTranferUrl, it ends with "?" for caller-appended parameters.
		return "http://user."+Constant.getDomain()+"/AppMT/ProductStoreHotView.aspx?";
	}

	public static String getCrowdFundingTranferUrl() {
		return "http://user."+Constant.getDomain()+"/AppMT/AttornHis.aspx?";
	}
	
}
