/*
 * Runs one server request per launch behind a loading animation, then hands the raw reply back to
 * the caller. onCreate reads an integer requestCode from the launching intent and checks
 * connectivity. requestNetWork then picks a helper that builds parameters from intent extras and
 * starts the call with the shared handler. The handler either shows a toast and finishes on
 * message code 11117, or passes msg.obj to responseNetWork, which stores it as an extra on the
 * same intent, sets requestCode as the result code and finishes. Several requests are signed with
 * MD5 over the user key and a six-digit uniqueStr that is kept in SharedPreferences for 24 hours.
 */
package cn.com.yg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.bean.DMInfo;
import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.needtomodified.http.HttpClientV2ForSoap;
import cn.com.yg.needtomodified.httprequest.AddConstantProduct;
import cn.com.yg.needtomodified.httprequest.AddFavoriteShop;
import cn.com.yg.needtomodified.httprequest.AddressDelete;
import cn.com.yg.needtomodified.httprequest.AddressEdit;
import cn.com.yg.needtomodified.httprequest.BindDMShop;
import cn.com.yg.needtomodified.httprequest.ChangeShoppingCarNumber;
import cn.com.yg.needtomodified.httprequest.CheckDMShopRelation;
import cn.com.yg.needtomodified.httprequest.ConfirmEvaluate;
import cn.com.yg.needtomodified.httprequest.DeleteConstantProduct;
import cn.com.yg.needtomodified.httprequest.DeleteFavoriteShop;
import cn.com.yg.needtomodified.httprequest.GetAddressList;
import cn.com.yg.needtomodified.httprequest.GetCity;
import cn.com.yg.needtomodified.httprequest.GetFavoriteShops;
import cn.com.yg.needtomodified.httprequest.GetMobileAddress;
import cn.com.yg.needtomodified.httprequest.GetProductsSelection;
import cn.com.yg.needtomodified.httprequest.GetProvince;
import cn.com.yg.needtomodified.httprequest.GetRegon;
import cn.com.yg.needtomodified.httprequest.GetShopProducts;
import cn.com.yg.needtomodified.httprequest.GetShopProductsByCategory;
import cn.com.yg.needtomodified.httprequest.GetVote;
import cn.com.yg.needtomodified.httprequest.GetYiSiProducts;
import cn.com.yg.needtomodified.httprequest.MobileAddMoney;
import cn.com.yg.needtomodified.httprequest.ModifyBindShopFromOne;
import cn.com.yg.needtomodified.httprequest.NewAddress;
import cn.com.yg.needtomodified.httprequest.OrderProductsBySearchWord;
import cn.com.yg.needtomodified.httprequest.ProductByBarcode;
import cn.com.yg.needtomodified.httprequest.ProductById;
import cn.com.yg.needtomodified.httprequest.ProductsById;
import cn.com.yg.needtomodified.httprequest.RemoveShoppingCart;
import cn.com.yg.needtomodified.httprequest.SetDeafaultAddress;
import cn.com.yg.needtomodified.httprequest.ShopSearchProductsByWord;
import cn.com.yg.needtomodified.httprequest.YiSiProductBuy;
import cn.com.yg.needtomodified.httprequest.YiSiProductInfo;
import cn.com.yg.needtomodified.httprequest.YisiBuyProduct;
import cn.com.yg.utils.GetStartPicture;
import cn.com.yg.utils.ServerApi;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 
 * 提供联网服务的 Activity，根据传递的不同的 requestCode 在此 Activity 的 onCreate() 方法中发起相应的联网请求
 * 
 * 
 */
public class NetWorkActivity extends Activity {

	/**
	 * Shows the loading frames while a request is pending.
	 */
	private ImageView delayImage;
	private AnimationDrawable delayAnimation;
	/**
	 * Chooses both the request in requestNetWork and the branch in responseNetWork, and is also
	 * returned as the result code. It is -1 when the extra is absent, which matches no case.
	 */
	private int requestCode;
	/**
	 * The launching intent. It is read for request inputs, then given the reply extra and handed
	 * back by setResult, so the caller also gets back every extra it sent.
	 */
	private Intent intent;
	private static final String AUTH = "YOUR_AUTH_KEY";

	/**
	 * Receives the outcome of the request helpers that are given this handler. The what value
	 * 11117 means failure: a toast, then finish without setResult, so the caller sees
	 * RESULT_CANCELED. Any other what value is treated as a reply whose obj is passed on to
	 * responseNetWork.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 11117) {
				Toast.makeText(NetWorkActivity.this, "网络错误,请稍后再试",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				responseNetWork(msg.obj);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both values are kept in fields because responseNetWork runs later from the handler and
		// needs the same code and the same intent object.
		intent = getIntent();
		requestCode = intent.getIntExtra("requestCode", -1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_delay);
		delayImage = (ImageView) findViewById(R.id.net_work_icon);
		// With no network the activity finishes before any request starts and without a result, so
		// the caller gets RESULT_CANCELED.
		if (!Constant.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络错误,请稍后再试", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			requestNetWork();
		}
	}

	/**
	 * Back presses are swallowed so the screen cannot be left mid-request; in this class the
	 * activity ends only through the finish calls in onCreate, the handler and responseNetWork.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The cast requires the net_work_icon background in the network_delay layout to be an
		// AnimationDrawable. The drawable is fetched and started on every focus change, whether
		// focus is gained or lost.
		delayAnimation = (AnimationDrawable) delayImage.getBackground();
		delayAnimation.start();
	}

	/**
	 * 
	 * 业务逻辑层,通过不同的 requestCode 区分不同的 request，发起相应 request
	 * 
	 */
	public void requestNetWork() {
		// Each case calls one helper that reads its inputs from intent extras. The same code also
		// needs a branch in responseNetWork to get a reply extra. Code 700 has no branch there, so
		// its caller receives only the result code and the extras it sent.
		switch (requestCode) {
		case 1: // 获取 splash 图片（开机界面的图片）
			requestPicture();
			break;
		case 33:// 获取店铺商品

			requestShopProducts();
			break;
		case 36:// 到店查询（根据关键词）

			requestShopSearchWord();
			break;

		case 37:// 到店查询（根据商家分类）

			requestShopSearchCategory();
			break;
		case 39:// 关注商家

			requestShopCare();
			break;
		case 41:// 获取所有关注店铺

			requestCaredShops();
			break;
		case 42:// 删除关注店铺

			requestDeleteCaredShops();
			break;
		case 43:// 删除购物车中商品

			requestDeleteShoppingCar();
			break;
		case 69:// 购物车修改商品数量
			requestChangeShoppingCar();
			break;
		case 74:// 删除地址
			requestAddressDelete();
			break;
		case 62:// 取消常购商品
			requestDeleteConstantProduct();
			break;

		case 61:// 添加常购商品
			requestAddConstantProduct();
			break;
		case 11119:// 获取所有地址
			requestAddressList();
			break;
		case 11112:// 根据 id 查询商品
			requestProductById();
			break;
		case 11113:// 条码查询
			requestProductByBarcode();
			break;

		case 82:// 获取手机号地址
			requestGetMobileAddress();
			break;
		case 83:// 手机充值
			requestMobileAddMoney();
			break;
		case 66:// 翼思商品列表查询
			requestGetYiSiProducts();
			break;
		case 67:// 翼思购买商品
			requestBuyYiSiProduct();
			break;
		case 68:// 翼思商品详情查询

			requestYiSiProductInfo();
			break;
		case 14:
			requestProductsId();
			break;
		case 15:// 根据关键词查询商品
			requestProductsWord();
			break;
		case 13: // 新建收货地址
			requestNewAddress();
			break;
		case 75:// 编辑收货地址
			requestAddressEdit();
			break;
		case 10: // 获取省份信息
			requestProvince();
			break;
		case 11: // 获取某个省份下的市的信息
			requestCity();
			break;
		case 12: // 获取某个市下的区域信息
			requestRegon();
			break;
		case 29://获取当季优品
			requestGetProductSelection();
			break;
		case 28:// 翼网在线支付
			requestYisiBuy();
			break;
		case 111119://获取绑定店铺
			requestCheckDM();
			break;
		case 111120://绑定店铺
			requestBindDMShop();
			break;
		case 700:
			requestSetDeafaultAddress();
			break;		
		case 504:
			requestConfirmEvaluate();
			break;
		case 508:
			requestGetVote();
			break;
		case 704:
			requestGetOrderTract();
			break;
			
		case 705:
			requestGetOrderBan();
			break;
		case 707:
			requestGetOrderBanDetail();
			break;
			
		case 708:
			requestFeedback();
			break;
		case 111124:
			requestModifyBindShop();

		default:
			break;
		}
	}

	/**
	 * Builds the SOAP call directly: method FeedBackJson, result element FeedBackJsonResult, and
	 * the literal code 708. That literal equals requestCode because case 708 is the only caller.
	 */
	private void requestFeedback() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("jsonStr", intent.getStringExtra("jsonStr"));
		params.put("auth", "test");
		
		HttpClientV2ForSoap.funtion(handler, ServerApi.dmtUrl(), params,
				"FeedBackJson", "FeedBackJsonResult", "http://tempuri.org/",
				708);
	}

	/**
	 * The digest uses the same values that are sent as parameters, in this order: dtn, inType,
	 * time, then a fixed suffix. With dtn 12 and inType 3 the digest input starts "123", because
	 * String.valueOf turns the + into string concatenation.
	 */
	private void requestGetOrderBanDetail() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("nodeCode", Constant.dtnInfo.getDtn());
		params.put("type", intent.getIntExtra("inType", 0));
		params.put("dateString", intent.getStringExtra("time"));
		params.put("md5String",
				MD5Util.MD5String(String.valueOf(Constant.dtnInfo.getDtn())
						+ intent.getIntExtra("inType", 0)
						+ intent.getStringExtra("time") + "YOUR_AUTH_STRING"));

		HttpClientV2ForSoap.funtion(handler, ServerApi.bandUrl(), params,
				"AssetsReportDetail", "AssetsReportDetailResult",
				Constant.nameSpace2, 707);	}

	/**
	 * Same signing scheme as the detail request but without the type: a digest of dtn followed by
	 * time and the fixed suffix, sent to the bandUrl service with code 705.
	 */
	private void requestGetOrderBan() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("nodeCode", Constant.dtnInfo.getDtn());
		params.put("dateString", intent.getStringExtra("time"));
		params.put("md5String",
				MD5Util.MD5String(String.valueOf(Constant.dtnInfo.getDtn())
						+ intent.getStringExtra("time") + "YOUR_AUTH_STRING"));

		HttpClientV2ForSoap.funtion(handler, ServerApi.bandUrl(), params,
				"AssetsReportCountInfoListFor5Day",
				"AssetsReportCountInfoListFor5DayResult", Constant.nameSpace2,
				705);

	}

	/**
	 * orderId defaults to 0 when missing. The call carries requestCode, which is 704 on this path.
	 */
	private void requestGetOrderTract() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", intent.getIntExtra("orderId", 0));
		params.put("auth", "test");
		HttpClientV2ForSoap.funtion(handler, ServerApi.dmtUrl(), params,
				"OrderTrack", "OrderTrackResult", "http://tempuri.org/",
				requestCode);
	}

	/**
	 * Uses the uniqueStr supplied by the caller in the extras, not one from getUniqueStr.
	 */
	private void requestSetDeafaultAddress() {
		SetDeafaultAddress
				.funtion(handler, intent.getIntExtra("consigneeId", 0),
						intent.getStringExtra("uniqueStr"));

	}

	/**
	 * pageIndex defaults to 1, while productId and type default to 0 when the caller omits them.
	 */
	private void requestGetVote() {
		GetVote.funtion(handler, intent.getIntExtra("productId", 0),
				intent.getIntExtra("type", 0),
				intent.getIntExtra("pageIndex", 1));

	}

	/**
	 * The three ids default to 0, and description is null when the extra was not sent.
	 */
	private void requestConfirmEvaluate() {
		ConfirmEvaluate.funtion(handler, intent.getIntExtra("shopID", 0),
				intent.getIntExtra("orderID", 0),
				intent.getIntExtra("point", 0),
				intent.getStringExtra("description"));
	}

	/**
	 * Only the handler is passed; no intent extras are read for the splash pictures.
	 */
	private void requestPicture() {
		GetStartPicture.function(handler);
	}

	/**
	 * 
	 * 表示向服务端发起的请求已被响应,根据 requestCode 进行不同的逻辑处理
	 * 
	 * @param object
	 */
	public void responseNetWork(Object object) {

		// Each branch copies the reply into one extra of the shared intent, and that key is what
		// the caller reads back; for example code 11119 stores its reply under addressList.
		// Branches 13 and 75 cast the reply to an address bean and the rest cast to String, so
		// each helper must post the matching type.
		switch (requestCode) {
		case 1: // 获取 Splash 图片
			responsePicture(object);
			break;
		case 11112:// 根据 id 查询商品
			responseProductById(object);
			break;
		case 11113:// 条码查询
			responseProductByBarcode(object);
			break;
		case 74:// 删除地址
			responseAddressDelete(object);
			break;
		case 83:// 手机充值
			responseMobileAddMoney(object);
			break;
		case 62:// 取消常购商品
			responseDeleteConstantProduct(object);
			break;
		case 11119:// 获取所有地址
			responseAddressList(object);
			break;
		case 61:// 添加常购商品
			responseAddConstantProduct(object);
			break;
		case 82:// 获取手机号地址
			responseGetMobileAddress(object);
			break;
		case 66:// 翼思商品列表查询
			responseGetYiSiProducts(object);
			break;
		case 67:// 翼思购买商品
			responseBuyYiSiProduct(object);
			break;
		case 68:// 翼思商品详情查询
			responseYiSiProductInfo(object);
			break;
		case 43:// 删除购物车中商品
			responseDeleteShoppingCar(object);
			break;
		case 69:// 购物车修改商品数量
			responseChangeShoppingCar(object);
			break;
		case 14:
			responseProductsId(object);
			break;
		case 15:// 根据关键词查询商品
			responseProductsWord(object);
			break;
		case 75:// 编辑收货地址
			responseAddressEdit(object);
			break;
		case 13: // 新建收货地址
			responseNewAddress(object);
			break;
		case 10: // 获取省份信息
			responseProvince(object);
			break;
		case 11: // 获取某个省份市的信息
			responseCity(object);
			break;
		case 12: // 获取某个市下的区域
			responseRegon(object);
			break;
		case 29://获取当季优品
			responseGetProductSelection(object);
			break;
		case 28://翼思在线支付
			responseYisiBuy(object);
			break;
		case 111119://获取绑定店铺
			responseGetBindShop(object);
			break;
		case 111120://绑定商铺
			responseBindYes(object);
			break;
		case 33:
			responseShopProducts(object);
			break;
		case 39:
			responseShopCare(object);
			break;
		case 42:
			responseDeleteCaredShops(object);
			break;
		case 41:
			responseCaredShops(object);
			break;
		case 37:
			responseShopSearchCategory(object);
			break;
		case 36:
			responseShopSearchWord(object);
			break;
		case 504:
			responseConfirmEvaluate(object);
			break;
		case 704:
			responseOrderTrack(object);
		case 508:
			responseGetVote(object);
			break;
		case 705:
			responseGetOrderBan(object);
			break;
		case 707:
			responseGetOrderBanDedail(object);
			break;
		case 708:
			responseFeedback(object);
			break;
		case 111124:
			responseModifyBindShop(object);

		default:
			break;
		}
		// The result code is requestCode itself rather than RESULT_OK, so callers tell requests
		// apart by resultCode.
		setResult(requestCode, intent);
		finish();
	}

	private void responseFeedback(Object object) {
		intent.putExtra("feedback", (String) object);

	}

	private void responseGetOrderBanDedail(Object object) {
		intent.putExtra("orderBanDateil", (String) object);

	}

	private void responseGetOrderBan(Object object) {
		intent.putExtra("OrderBan", (String) object);
	}

	private void responseOrderTrack(Object object) {
		intent.putExtra("orderTrack", (String) object);
	}

	private void responseGetVote(Object object) {
		intent.putExtra("vote", (String) object);
	}

	private void responseConfirmEvaluate(Object object) {
		intent.putExtra("isSuccess", (String) object);

	}

	private void responsePicture(Object object) {
		intent.putExtra("picList", (String) object);
	}

	public void requestModifyBindShop() {

		// Sends the shop extra together with DMInfo.productID and the current uniqueStr; this path
		// is reached from code 111124.
		ModifyBindShopFromOne.getJSONString(handler,
				intent.getStringExtra("shop"), DMInfo.productID,
				getUniqueStr());
	}

	public void responseModifyBindShop(Object object) {
		intent.putExtra("bindjson", (String) object);
	}

	public void responseGetBindShop(Object object) {
		intent.putExtra("bindshop", (String) object);
	}

	public void responseBindYes(Object object) {
		intent.putExtra("bindOK", (String) object);
	}

	public void responseGetShopIdByShopNo(Object object) {
		intent.putExtra("GetShopIdByShopNo", (String) object);
	}

	/**
	 * 
	 * 手机充值
	 * 
	 * 
	 */
	public void requestMobileAddMoney() {
		// money defaults to 0 when missing; mobile and password are passed through as given.
		MobileAddMoney.pay(handler, intent.getStringExtra("mobile"),
				intent.getDoubleExtra("money", 0), intent.getStringExtra("password"));
	}

	/**
	 * 
	 * 手机充值返回
	 * 
	 * 
	 */
	public void responseMobileAddMoney(Object object) {
		intent.putExtra("MobileAddMoney", (String) object);
	}

	/**
	 * 
	 * 获取手机号地址
	 * 
	 * 
	 */
	public void requestGetMobileAddress() {
		GetMobileAddress.pay(handler, intent.getStringExtra("mobile"));
	}

	/**
	 * 
	 * 获取手机号地址返回
	 * 
	 * 
	 */
	public void responseGetMobileAddress(Object object) {
		// The reply is stored under the same key, mobile, that carried the phone number in, so
		// afterwards that extra holds the reply and no longer the number.
		intent.putExtra("mobile", (String) object);
	}

	/**
	 * 
	 * 翼思购物发起支付
	 * 
	 * 
	 */
	public void requestBuyYiSiProduct() {
		// vid and cid default to -1 when absent; rocar is passed through unchanged.
		YiSiProductBuy.function(handler, intent.getIntExtra("vid", -1),
				intent.getIntExtra("cid", -1), intent.getStringExtra("rocar"));
	}

	/**
	 * 
	 * 翼思购物发起支付返回
	 * 
	 * 
	 */
	public void responseBuyYiSiProduct(Object object) {
		intent.putExtra("buyYiSiProduct", (String) object);
	}

	/**
	 * 
	 * 翼思商品详情查询
	 * 
	 * 
	 */
	public void requestYiSiProductInfo() {
		// Uses the same vid and cid extras, with the same -1 defaults, as the purchase request.
		YiSiProductInfo.function(handler, intent.getIntExtra("vid", -1),
				intent.getIntExtra("cid", -1));

	}

	/**
	 * 
	 * 翼思商品详情查询返回
	 * 
	 * 
	 */
	public void responseYiSiProductInfo(Object object) {
		intent.putExtra("yisiProductInfo", (String) object);
	}

	/**
	 * 
	 * 翼思商品列表查询
	 * 
	 * 
	 */
	public void requestGetYiSiProducts() {
		// id defaults to -1.
		GetYiSiProducts.function(handler, intent.getIntExtra("id", -1));
	}

	/**
	 * 
	 * 翼思商品列表查询返回
	 * 
	 * 
	 */
	public void responseGetYiSiProducts(Object object) {
		intent.putExtra("yisiProducts", (String) object);
	}

	/**
	 * 
	 * 根据 id 查询商品
	 * 
	 * 
	 */
	public void requestProductById() {
		Log.e("TAG", "商品被点击了");
		// productId defaults to -1 when the caller sends none.
		ProductById.getJSONString(handler, intent.getIntExtra("productId", -1));
	}

	/**
	 * 
	 * 根据 id 查询商品返回
	 * 
	 * 
	 */
	public void responseProductById(Object object) {
		intent.putExtra("idProduct", (String) object);
	}

	/**
	 * 
	 * 条码查询
	 * 
	 * 
	 */
	public void requestProductByBarcode() {
		ProductByBarcode.getJSONString(handler,
				intent.getStringExtra("barcode"));
	}

	/**
	 * 
	 * 条码查询返回
	 * 
	 * 
	 */
	public void responseProductByBarcode(Object object) {
		intent.putExtra("barcodeProduct", (String) object);
	}

	/**
	 * 
	 * 删除地址
	 * 
	 * 
	 */
	public void requestAddressDelete() {
		// Follows the signed pattern shared by the cart, favourite-shop and frequent-product
		// helpers: dtn, one id, MD5Util.MD5Key over the user key and uniqueStr, and then the same
		// uniqueStr sent in plain form. Both uniqueStr values come from getUniqueStr.
		AddressDelete
				.function(handler, Constant.dtnInfo.getDtn(),
						intent.getIntExtra("id", -1), MD5Util.MD5Key(
								Constant.dtnInfo.getKey(), getUniqueStr()),
						getUniqueStr());
	}

	/**
	 * 
	 * 删除地址返回
	 * 
	 * 
	 */
	public void responseAddressDelete(Object object) {
		intent.putExtra("addressDelete", (String) object);
	}

	/**
	 * 
	 * 取消常购
	 * 
	 * 
	 */
	public void requestDeleteConstantProduct() {
		// Signed like the address deletion, with productId defaulting to -1.
		DeleteConstantProduct.function(handler, Constant.dtnInfo.getDtn(),
				intent.getIntExtra("productId", -1),
				MD5Util.MD5Key(Constant.dtnInfo.getKey(), getUniqueStr()),
				getUniqueStr());
	}

	/**
	 * 
	 * 取消常购返回
	 * 
	 * 
	 */
	public void responseDeleteConstantProduct(Object object) {
		intent.putExtra("DeleteConstantProduct", (String) object);
	}

	/**
	 * 
	 * 添加常购
	 * 
	 * 
	 */
	public void requestAddConstantProduct() {
		// Uses the same signature scheme as the cancellation above; only the helper differs.
		AddConstantProduct.getJSONString(handler, Constant.dtnInfo.getDtn(),
				intent.getIntExtra("productId", -1),
				MD5Util.MD5Key(Constant.dtnInfo.getKey(), getUniqueStr()),
				getUniqueStr());
	}

	/**
	 * 
	 * 添加常购返回
	 * 
	 * 
	 */
	public void responseAddConstantProduct(Object object) {
		intent.putExtra("addConstantProduct", (String) object);
	}

	/**
	 * 
	 * 获取所有地址
	 * 
	 * 
	 */
	public void requestAddressList() {
		// No extras are read; the address list request takes only the handler.
		GetAddressList.getJSONString(handler);
	}

	/**
	 * 
	 * 获取所有地址返回
	 * 
	 * 
	 */
	public void responseAddressList(Object object) {
		intent.putExtra("addressList", (String) object);
	}

	/**
	 * 
	 * 删除购物车中商品
	 * 
	 * 
	 */
	public void requestDeleteShoppingCar() {
		// carId defaults to -1.
		RemoveShoppingCart.function(handler, Constant.dtnInfo.getDtn(),
				intent.getIntExtra("carId", -1),
				MD5Util.MD5Key(Constant.dtnInfo.getKey(), getUniqueStr()),
				getUniqueStr());
	}

	/**
	 * 
	 * 删除购物车中商品后返回
	 * 
	 * 
	 */
	public void responseDeleteShoppingCar(Object object) {
		intent.putExtra("removeCar", (String) object);
	}

	/**
	 * 
	 * 购物车修改商品数量
	 * 
	 * 
	 */
	public void requestChangeShoppingCar() {
		// number defaults to 1 and carId to -1.
		ChangeShoppingCarNumber.function(handler, Constant.dtnInfo.getDtn(),
				intent.getIntExtra("carId", -1),
				intent.getIntExtra("number", 1),
				MD5Util.MD5Key(Constant.dtnInfo.getKey(), getUniqueStr()),
				getUniqueStr());
	}

	/**
	 * 
	 * 购物车修改商品数量返回
	 * 
	 * 
	 */
	public void responseChangeShoppingCar(Object object) {
		intent.putExtra("changeCar", (String) object);
	}

	/**
	 * 
	 * 删除关注店铺
	 * 
	 * 
	 */
	public void requestDeleteCaredShops() {
		// shopId defaults to -1.
		DeleteFavoriteShop.function(handler, Constant.dtnInfo.getDtn(),
				intent.getIntExtra("shopId", -1),
				MD5Util.MD5Key(Constant.dtnInfo.getKey(), getUniqueStr()),
				getUniqueStr());
	}

	/**
	 * 
	 * 删除关注店铺返回
	 * 
	 * 
	 */
	public void responseDeleteCaredShops(Object object) {
		intent.putExtra("deleteCaredshops", (String) object);
	}

	/**
	 * 
	 * 获取所有关注店铺
	 * 
	 * 
	 */

	public void requestCaredShops() {
		// Passes the constant 1 as the second argument instead of a value from the caller.
		GetFavoriteShops.function(handler, Constant.dtnInfo.getDtn(), 1, MD5Util.MD5Key(Constant.dtnInfo.getKey(), getUniqueStr()), getUniqueStr());
	}

	/**
	 * 
	 * 获取所有关注店铺返回
	 * 
	 * 
	 */

	public void responseCaredShops(Object object) {
		intent.putExtra("shops", (String) object);
	}

	/**
	 * 
	 * 关注商家
	 * 
	 * 
	 */
	public void requestShopCare() {
		// Same signed arguments as the shop removal above.
		AddFavoriteShop.getJSONString(handler, Constant.dtnInfo.getDtn(),
				intent.getIntExtra("shopId", -1),
				MD5Util.MD5Key(Constant.dtnInfo.getKey(), getUniqueStr()),
				getUniqueStr());
	}

	/**
	 * 
	 * 关注商家返回
	 * 
	 * 
	 */
	public void responseShopCare(Object object) {
		intent.putExtra("care", (String) object);
	}

	/**
	 * 
	 * 到店搜索（分类搜索）
	 * 
	 * 
	 */
	public void requestShopSearchCategory() {
		// shopId and categoryId default to -1. The constant 1 is passed between them and
		// orderItem.
		GetShopProductsByCategory.getJSONString(handler,
				intent.getIntExtra("shopId", -1),
				intent.getIntExtra("categoryId", -1), 1,
				intent.getStringExtra("orderItem"));
	}

	/**
	 * 
	 * 到店搜索（分类搜索）返回
	 * 
	 * 
	 */
	public void responseShopSearchCategory(Object object) {
		intent.putExtra("category", (String) object);
	}

	/**
	 * 
	 * 到店搜索（关键词搜索）
	 * 
	 * 
	 */
	public void requestShopSearchWord() {
		// The search word and orderItem may be null if absent; the constant 1 is passed in the
		// same position as in the category search.
		ShopSearchProductsByWord.getJSONString(handler,
				intent.getIntExtra("shopId", -1),
				intent.getStringExtra("searchWord"), 1,
				intent.getStringExtra("orderItem"));
	}

	/**
	 * 
	 * 到店搜索（关键词搜索）返回
	 * 
	 * 
	 */
	public void responseShopSearchWord(Object object) {
		intent.putExtra("searchWord", (String) object);
	}

	/**
	 * 
	 * 进入店铺获取店铺商品
	 * 
	 * 
	 */
	public void requestShopProducts() {
		// shopId defaults to -1, followed by the constant 1 and orderItem.
		GetShopProducts.getJSONString(handler,
				intent.getIntExtra("shopId", -1), 1,
				intent.getStringExtra("orderItem"));

	}

	/**
	 * 
	 * 进入店铺获取店铺商品返回
	 * 
	 * 
	 */
	public void responseShopProducts(Object object) {
		intent.putExtra("shopProducts", (String) object);

	}

	/**
	 * 
	 * 当季优品
	 * 
	 * 
	 */
	public void requestGetProductSelection() {
		// Reads the searchWord extra key, which codes 15 and 36 also read.
		GetProductsSelection.getJSONString(handler,
				intent.getStringExtra("searchWord"));

	}

	/**
	 * 
	 * 当季优品返回
	 * 
	 * 
	 */
	public void responseGetProductSelection(Object object) {
		intent.putExtra("selection", (String) object);

	}

	/**
	 * 
	 * 翼网在线支付
	 * 
	 * 
	 */
	public void requestYisiBuy() {
		// Passes the url extra through as it is.
		YisiBuyProduct.pay(handler, intent.getStringExtra("url"));

	}

	/**
	 * 
	 * 翼思在线支付返回
	 * 
	 * 
	 */
	public void responseYisiBuy(Object object) {
		intent.putExtra("yisibuy", (String) object);
	}

	private void requestCheckDM() {
		// Sends only the uniqueStr; the reply comes back under bindshop through code 111119.
		CheckDMShopRelation.getJSONString(handler, getUniqueStr());

	}

	private void requestBindDMShop() {
		// Sends the shopno extra plus uniqueStr; the reply comes back under bindOK through code
		// 111120.
		BindDMShop.getJSONString(handler, intent.getStringExtra("shopno"),
				getUniqueStr());

	}

	/**
	 * 获取省份信息
	 */
	public void requestProvince() {
		GetProvince.getJSONString(handler);
	}

	/**
	 * 获取省份信息发起的 request 返回
	 * 
	 * @param object
	 */
	public void responseProvince(Object object) {
		intent.putExtra("province", (String) object);
	}

	/**
	 * 获取某个省份的数据
	 */
	private void requestCity() {
		// provinceId is read as a String, not an int.
		GetCity.getJSONString(handler, intent.getStringExtra("provinceId"));
	}

	/**
	 * 获取某个省份的数据发起的 request 返回
	 * 
	 * @param object
	 */
	public void responseCity(Object object) {
		intent.putExtra("city", (String) object);
	}

	/**
	 * 获取某个市下的区域信息
	 */
	private void requestRegon() {
		// cityId is read as a String, like provinceId.
		GetRegon.getJSONString(handler, intent.getStringExtra("cityId"));
	}

	/**
	 * 获取某个市下的区域信息发起的 request 返回
	 * 
	 * @param object
	 */
	public void responseRegon(Object object) {
		intent.putExtra("regon", (String) object);
	}

	/**
	 * 处理添加一个新地址的信息的逻辑
	 */
	private void requestNewAddress() {
		// The address arrives as a Serializable bean. addressType defaults to 1 and status to 0.
		// The bean is stamped with the current uniqueStr before it is sent.
		DeliveryAddressResultBean.DeliveryAddressBean addressInfo = (DeliveryAddressResultBean.DeliveryAddressBean) intent
				.getSerializableExtra("address");
		int addressType = intent.getIntExtra("addressType", 1);
		int status = intent.getIntExtra("status", 0);
		addressInfo.setUniqueStr(getUniqueStr());
		NewAddress.getJSONString(handler, addressInfo, addressType, status);
	}

	/**
	 * 添加新地址发起的 request 返回
	 * 
	 * @param object
	 */
	public void responseNewAddress(Object object) {
		// Stores a bean rather than a String, so the helper must post a DeliveryAddressBean; the
		// edit reply uses the same key, newAddress.
		intent.putExtra("newAddress", (DeliveryAddressResultBean.DeliveryAddressBean) object);
	}

	/**
	 * 处理编辑地址的逻辑
	 */
	private void requestAddressEdit() {
		DeliveryAddressResultBean.DeliveryAddressBean addressInfo = (DeliveryAddressResultBean.DeliveryAddressBean) intent
				.getSerializableExtra("address");
		// Besides the uniqueStr, the edit also writes the user key from Constant.dtnInfo onto the
		// bean.
		addressInfo.setKey(Constant.dtnInfo.getKey());
		addressInfo.setUniqueStr(getUniqueStr());
		addressInfo.setUniqueStr(getUniqueStr());
		AddressEdit.getJSONString(handler, addressInfo);
	}

	/**
	 * 编辑地址发起的 request 返回
	 * 
	 * @param object
	 */
	private void responseAddressEdit(Object object) {
		intent.putExtra("newAddress", (DeliveryAddressResultBean.DeliveryAddressBean) object);
	}

	private void requestProductsId() {
		// Both arguments are fixed at 1; no intent extras are read.
		ProductsById.getJSONString(handler, 1, 1);
	}

	/**
	 * @param object
	 */
	public void responseProductsId(Object object) {
		intent.putExtra("products", (String) object);
	}

	/**
	 * 根据关键词、类型和排序项获取商品信息
	 */
	private void requestProductsWord() {
		String searchWord = intent.getStringExtra("searchWord");
		// typeId defaults to 0, and the constant 1 is passed as the last argument.
		int typeId = intent.getIntExtra("typeId", 0);
		String orderItem = intent.getStringExtra("orderItem");
		OrderProductsBySearchWord.getJSONString(handler, searchWord, typeId,
				orderItem, 1);
	}

	/**
	 * 根据关键词获取商品信息的 request 返回的结果
	 * 
	 * @param object
	 */
	public void responseProductsWord(Object object) {
		// Uses the same products key as code 14, so the caller reads both replies the same way.
		intent.putExtra("products", (String) object);
	}

	/**
	 * 将 uniqueStr 存放在 SharedPreferences 中，每 24 小时产生一个新的
	 * 六位数字 uniqueStr 供 request 使用
	 * 
	 * @return
	 */
	private String getUniqueStr() {
		// Mode 0 is Context.MODE_PRIVATE. firstTime defaults to 0 when unset, which makes the
		// elapsed time very large, so the first run always generates a new string.
		SharedPreferences spf = getSharedPreferences("uniqueString", 0);
		String uniqueStr = spf.getString("uniqueString", null);
		long firstTime = spf.getLong("firstTime", 0);
		long nowTime = System.currentTimeMillis();
		long time = nowTime - firstTime;
		long hours24 = 24 * 60 * 60 * 1000;
		// A new value is made when none is stored or when at least 24 hours have passed. If it was
		// stored at time t, a call at t plus 23 hours returns the old string and a call at t plus
		// 24 hours makes a new one. If the clock moves backwards, time is negative and the old
		// string is kept.
		if (uniqueStr == null || time - hours24 >= 0) {
			// Six separate nextInt(10) draws are joined as text, so leading zeros are kept: draws
			// 0, 4, 7, 1, 9, 3 give "047193".
			SecureRandom r = new SecureRandom();
			int i = r.nextInt(10);
			uniqueStr = Integer.toString(i);
			i = r.nextInt(10);
			uniqueStr += Integer.toString(i);
			i = r.nextInt(10);
			uniqueStr += Integer.toString(i);
			i = r.nextInt(10);
			uniqueStr += Integer.toString(i);
			i = r.nextInt(10);
			uniqueStr += Integer.toString(i);
			i = r.nextInt(10);
			uniqueStr += Integer.toString(i);
			// The string and its timestamp are written together, so the 24-hour window restarts
			// from the moment of generation; commit writes synchronously.
			SharedPreferences.Editor editor = spf.edit();

			editor.putString("uniqueString", uniqueStr);
			editor.putLong("firstTime", System.currentTimeMillis());
			editor.commit();
		}
		return uniqueStr;
	}

	/**
	 * 
	 * @return 本机当前 mac 地址
	 */
	public String getMacAndIp() {
		// Returns the Wi-Fi MAC in upper case with dashes, so aa:bb:cc:dd:ee:ff becomes
		// AA-BB-CC-DD-EE-FF.
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = (null == wifiMgr) ? null : wifiMgr.getConnectionInfo();
		String mac = (null == info) ? null : info.getMacAddress();
		Log.e("mac", mac);

		mac = mac.replace(":", "-");
		Log.e("mac", mac);

		mac = mac.toUpperCase();
		Log.e("mac", mac);
		return mac;
	}

	/**
	 * Builds year and month without padding. It adds 1 because Calendar.MONTH counts from 0, so
	 * March in year Y gives "Y-3".
	 */
	private String getDate() {
		Calendar calendar = Calendar.getInstance();
		return new StringBuilder().append(calendar.get(Calendar.YEAR))
				.append("-").append(calendar.get(Calendar.MONTH) + 1)
				.toString();
	}

	/**
	 * Builds year plus month with the month padded to two digits; a one-character monthString
	 * means months 1 to 9. March gives Y followed by "03", and November gives Y followed by "11".
	 */
	private String getDateString() {
		Calendar calendar = Calendar.getInstance();
		String monthString = "" + (calendar.get(Calendar.MONTH) + 1);
		if (monthString.length() == 1)
			return new StringBuilder().append(calendar.get(Calendar.YEAR))
					.append("0").append(calendar.get(Calendar.MONTH) + 1)
					.toString();
		else
			return new StringBuilder().append(calendar.get(Calendar.YEAR))
					.append(calendar.get(Calendar.MONTH) + 1).toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages whose what value equals requestCode, so a reply posted with that
		// code is not handled after the activity is destroyed.
		handler.removeMessages(requestCode);
	}
}
