/*
 * Holds the app's test-mode flag and builds the service addresses the app calls. getModel loads
 * the flag from private SharedPreferences and setModel stores it there, and each also copies it
 * into Constant.IsTest so the two static fields agree. Most URL builders put a subdomain in front
 * of Constant.getDomain() and add a fixed path, some with the store id as a query value. A few
 * addresses and namespace strings are fixed and ignore the mode.
 */
package cn.com.dalmetra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.dalmetra.entity.AppInfos;
import cn.jpush.android.api.JPushInterface;

import p.cn.constant.Constant;

public class ServerApi {

    /**
     * 二维码中心域名
     */
    public static final String Domain = "service.example";

    /**
     * 二维码中心测试域名
     */
    public static final String Domain_Test = "test.company.example";

    /**
     * Appended as the appstoreid query value by the order-list, Tqm_Url and GET_YD_AMOUNT
     * addresses.
     */
    public static final String AppStoreid = "81123";

    public static String Jg;

    /**
     * Starts as false until getModel or setModel runs; because it is a boxed Boolean, it must not
     * be null when getDomain unboxes it.
     */
    public static Boolean IsTest = false;
    /**
     * getModel and setModel both use this key in the same preferences file, so a value saved by
     * one is found by the other.
     */
    static String appModelIsTest_key = "appModel_IsTest";
    static public AppInfos appInfos = null;

    public static Boolean getModel(Context context) {
        SharedPreferences settings = context.getSharedPreferences("SPKey_AppModel_Key", Context.MODE_PRIVATE);

        // A missing key reads as false, so a fresh install uses Domain until setModel stores true.
        IsTest = settings.getBoolean(appModelIsTest_key, false);
        Constant.IsTest = IsTest;
        return IsTest;
    }

    public static String getID(Context context) {
        // The registration id is fetched from JPushInterface on each call and is not stored in
        // this class.
        String id = JPushInterface.getRegistrationID(context);

        return id;
    }

    public static void setModel(Context context, Boolean model) {
        SharedPreferences settings = context.getSharedPreferences("SPKey_AppModel_Key", Context.MODE_PRIVATE);
        IsTest = model;
        Constant.IsTest = IsTest;
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked; model must be non-null because putBoolean unboxes it.
        settings.edit().putBoolean(appModelIsTest_key, IsTest).commit();
    }

    public static String getDomain() {
        String str = "";

        // Chooses between this class's two hosts. The URL builders below call Constant.getDomain()
        // instead, not this method.
        if (IsTest)
            str = Domain_Test;
        else
            str = Domain;

        return str;
    }

    public static String QQCharge_Url() {
        // Each builder concatenates its address on every call, so any change in what
        // Constant.getDomain() returns shows up in the next call.
        return "http://cz." + Constant.getDomain() + "/Service/QQCharge.aspx";
    }

    public static String PhoneCharge_Url() {
        return "http://cz." + Constant.getDomain() + "/Service/PhoneCharge.aspx";
    }

    public static String GetMobileOwnership_Url() {
        return "http://cz." + Constant.getDomain() + "/Service/getMobileOwnership.aspx";
    }

    public static String TerminalAppService_Url() {
        return "http://client." + Constant.getDomain() + "/terminalapp/TerminalAppService.asmx";
    }

    public static String WebDomain_Url() {
        return Constant.getDomain();
    }

    /**
     * 注册地址
     **/
    public static String regforapp_Url() {
        return "http://sso." + Constant.getDomain() + "/mobile/regforapp.aspx";
    }

    /**
     * 忘记密码 修改密码
     **/
    public static String Forget_Pwd_Url() {
        return "http://aq." + Constant.getDomain() + "/mobile/pwd/forget_pwd.aspx";
    }

    /**
     * 退出登录
     **/
    public static String AppLogout_Url() {
        return "http://sso." + Constant.getDomain() + "/webservice/applogout.aspx";
    }

    /**
     * test
     **/
    public static String AppTest_Url() {
        return "http://jd2." + Constant.getDomain() + "/apptest.aspx";
    }

    /**
     * 在线支付验证卡密
     **/
    public static String SimpleAuth_Url() {
        return "http://auth." + Constant.getDomain() + "/service/SimpleAuth.asmx";
    }

    /**
     * 报错提交
     **/
    public static String ErrorUpload_Url() {
        return "http://client." + Constant.getDomain() + "/service/ErrorUpload.aspx";
    }

    /**
     * 优惠券
     **/
    public static String Coupon_Url() {
        // The trailing ? leaves the query parameters for the caller to append.
        return "http://jd2." + Constant.getDomain() + "/App/MyGift.aspx?";
    }

    /**
     * 待付款
     **/
    public static String Wait_Pay_Order_URL() {
        return "http://order." + Constant.getDomain() + "/mobile/waitpayorder.aspx?appstoreid=" + AppStoreid;
    }

    /**
     * 交易中
     **/
    public static String Order_Status1_URL() {
        // The three order-list addresses differ only in status=1, 2 or 3.
        return "http://order." + Constant.getDomain() + "/mobile/order.aspx?status=1&appstoreid=" + AppStoreid;
    }

    /**
     * 已完成
     **/
    public static String Order_Status2_URL() {
        return "http://order." + Constant.getDomain() + "/mobile/order.aspx?status=2&appstoreid=" + AppStoreid;
    }

    /**
     * 维权中
     **/
    public static String Order_Status3_URL() {
        return "http://order." + Constant.getDomain() + "/mobile/order.aspx?status=3&appstoreid=" + AppStoreid;
    }

    /**
     * 特权码地址
     **/
    public static String Tqm_Url() {
        return "http://tqm." + Constant.getDomain() + "/index.aspx?appstoreid=" + AppStoreid;
    }

    /**
     * 我的激活码打开地址
     **/
    public static String Jhm_Url() {
        String tm = GeneralUtil.getTime();
        // The sign is the MD5 of dtn, tm and a fixed suffix joined in that order, so the tm in the
        // query is the same value that was signed. Constant.dtnInfo must be set first because
        // getDtn() is called on it twice.
        return "http://user." + Constant.getDomain() + "/App/CkvMyActiveCode.aspx?nodecode=" + Constant.dtnInfo.getDtn() +
                "&tm=" + tm + "&sign=" +
                MD5Util.getMD5Str(Constant.dtnInfo.getDtn() + tm + "SIGN_SECRET_PLACEHOLDER");
    }

    /**
     * 二维码中心登录接口地址
     */
    public static String Login_AppLoginService_Url() {
        return "http://sso." + Constant.getDomain() + "/webservice/apploginService.aspx";
    }

    public static String Login_AppLoginService_Url_Test() {
        // Always the fixed test host, whatever IsTest or Constant.getDomain() hold.
        return "http://sso.test.company.example/webservice/apploginService.aspx";
    }

    /**
     * 用户升级VIP的地址
     */
    public static String User_UpgradeVip_Url() {
        // Returns only a page name with no scheme or host, so the caller must join it to a base
        // address.
        return "upgradevip.aspx";
    }

    public static String DPExchangeGP_Url() {
        return "http://client." + Constant.getDomain() + "/html/DPExchangeGP.aspx";
    }


    /**
     * 获得红包链接
     */
    public static String URL_getHongBao() {
        return "http://user." + Constant.getDomain() + "/AppYG/GetGiftQrCode.aspx";
    }

    /**
     * 进入消费资产
     */
    public static String URL_consumptionAsset() {
        return "http://mall." + Constant.getDomain() + "/reportv2/report/mobile/consume_report.aspx";
    }

    /**
     * 进入购买CVN服务
     */
    public static String URL_CVNBuy() {
        return "http://user." + Constant.getDomain() + "/appbuy/CvnBuy.aspx";
    }

    /**
     * 用户升级VIP的信息
     */
    public static String User_Vip_Info() {
        return "http://user." + Constant.getDomain() + "/AppYG/UpgradeVip.aspx";
    }

    /**
     * 进入待充值CV页地址
     */
    public static String WaitChargeCV() {
        return "http://client." + Constant.getDomain() + "/html/WaitChargeCV.aspx";
    }

    /**
     * 我的资产汇总界面的地址
     */
    public static String User_My_Property() {
        return "http://client." + Constant.getDomain() + "/html/userbalance.aspx";
    }

    /**
     * 我的消费真正界面的地址
     */
    public static String User_Consume_Property() {
        return "http://www." + Constant.getDomain() + "/reportv2/report/mobile/consume_report.aspx";
    }

    /**
     * 券验证url地址
     */
    public static String url() {
        // Fixed host, not switched by the test mode.
        return "http://ys.portal.example/MobileServices/CheckCoupon.asmx";
    }

    /**
     * app配置地址
     */
    public static String App_GetConfig_Url() {
        return "http://client." + Constant.getDomain() + "/AppService2.asmx?op=GetConfig";
    }

    /**
     * 副路径 历史记录
     */
    public static String dmtUrl() {
        return "http://client." + Constant.getDomain() + "/AppService2.asmx";
    }

    /**
     * apiservice 的地址
     */
    public static String dmt_api_url() {
        return "http://client." + Constant.getDomain() + "/apiservice.aspx?";
    }

    /**
     * 副路径 历史记录
     */
    public static String dmt_Url() {
        return "http://sso." + Constant.getDomain() + "/webservice/appService2.asmx";
    }

    /**
     * 搜索服务地址
     */
    public static String SEARCH_URL() {
        return "http://hubble." + Constant.getDomain() + "/searchservice.asmx";
    }

    /**
     * 获取12306的url
     */
    public static String trainsUrl() {
        return "http://12306." + Constant.getDomain() + "/service/";
    }

    /**
     * 请求cvno地址
     */
    public static String CV_ORDERNO_URL() {
        return "http://pay." + Constant.getDomain() + "/cv/Service/alipaycvcharge.aspx";
    }

    /**
     * 消费绑定地址
     */
    public static String bandUrl() {
        return "http://mall." + Constant.getDomain()
                + "/ReportV2/AssetsReportInfoService.asmx";
    }

    /**
     * 命令空间地址
     */
    public static String nameSpace1() {
        // Namespace strings are constants and are not tied to the domain.
        return "http://tempuri.org/";
    }

    public static String nameSpace2() {
        return "http://www.company.example/";
    }

    /**
     * 京东地址1
     */
    public static String NEW_URL() {
        return "http://jd2." + Constant.getDomain() + "/JdMobile.aspx";
    }

    /**
     * 京东地址2
     */
    public static String GET_YD_URL() {
        return "http://jd2." + Constant.getDomain() + "/GetYd.aspx";
    }

    /**
     * 京东地址play
     */
    public static String GET_YD_Service_Info_URL() {
        String tempUrlString = "http://jd2." + Constant.getDomain() + "/YdService_Info.aspx"; // 提交服务信息

        // Prints the address to standard output on every call.
        System.out.println("tempUrlString=" + tempUrlString);

        return tempUrlString;
    }

    /**
     * 京东地址3 获取商品优点
     */
    public static String GET_YD_AMOUNT() {
        return "http://buy." + Constant.getDomain() + "/Service/getproductyoudian.aspx?appstoreid=" + AppStoreid;
    }

    /**
     * 地址1 修改密码
     */
    public static String UPDATE_PASSWORD_URL() {
        return "http://aq." + Constant.getDomain() + "/services/modifypwd.aspx";
    }

    /**
     * 修改支付密码
     */
    public static String UPDATE_PAY_PASSWORD_URL() {
        return "http://aq." + Constant.getDomain() + "/services/modifypaypwd.aspx";
    }

    /**
     * 地址2
     */
    public static String PRODUCT_URL() {
        // Ends in id= so the caller appends the product id directly.
        return "http://mall." + Constant.getDomain() + "/mobile/product.aspx?id=";
    }

    /**
     * 地址3
     */
    public static String CONFIRM_PRODUCT_URL() {
        return "http://ghs." + Constant.getDomain() + "/orderservice.asmx/CompleteBase";
    }

    /**
     * 地址4
     */
    public static String auth_url() {
        return "http://auth." + Constant.getDomain() + "/service/SimpleAuth.asmx";
    }

    public static String Air_URL1(){
        // The three Air_URL services share one fixed host and port, and each pairs with the
        // AIR_NAMESPACE string that carries the same service name.
        return "http://203.0.113.10:8000/services/VetechAsmsB2BDataBaseWebService";
    }

    public static String AIR_NAMESPACE() {
        return "http://asms.vetech.cn/VetechAsmsB2BDataBaseWebService/";
    }

    /**
     * 天合自助服务----机票 预订接口
     */
    public static String Air_URL2(){
        return "http://203.0.113.10:8000/services/VetechAsmsB2BTicketWebService";
    }

    public static String AIR_NAMESPACE1(){
        return "http://asms.vetech.cn/VetechAsmsB2BTicketWebService/";
    }

    /**
     * 天合自助服务----保险 地址接口
     */
    public static String AIR_URL3(){
        return "http://203.0.113.10:8000/services/VetechAsmsB2BInsuranceWebService";
    }

    public static String AIR_NAMESPACE2() {
        return "http://asms.vetech.cn/VetechAsmsB2BInsuranceWebService/";
    }

    /**
     * 天合自助服务
     */
    public static String AIR_URL() {
        // Unlike the other air addresses, this one follows Constant.getDomain().
        return "http://jp." + Constant.getDomain() + "/zh-cn/MobileApi/";
    }
}
