package cn.com.yg.modle;

import android.content.Context;
import android.text.TextUtils;

import cn.com.yg.applicatiion.MyApplication;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean;
import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.bean.EvaluateBen;
import cn.com.yg.bean.EvaluateNum;
import cn.com.yg.bean.GetAllCrowdFundingProductResultBean;
import cn.com.yg.bean.GetCrowdFundingProductStoreResultBean;
import cn.com.yg.bean.GetMobilePosterListRequestBean;
import cn.com.yg.bean.GetProcuctClassficationResultBean;
import cn.com.yg.bean.GetProductAndSortResultBean;
import cn.com.yg.bean.GetProductPriceResult;
import cn.com.yg.bean.GetRzStoreListResultBean;
import cn.com.yg.bean.HomePageProduct;
import cn.com.yg.bean.HongBaoInfoResultBean;
import cn.com.yg.bean.HongBaoResultBean;
import cn.com.yg.bean.MtInfoSingle;
import cn.com.yg.bean.SingleOrderInfo;
import cn.com.yg.bean.YDInfos;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.modle.http.AbsHttpRequest;
import cn.com.yg.modle.http.AbsHttpRequestFactory;
import cn.com.yg.modle.http.HttpRequestParams;
import cn.com.yg.modle.http.XUtilsHttpRequestFactory;
import cn.com.yg.utils.AppInfosUtil;
import cn.com.yg.utils.GetDataStrUtils;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.SpToolsUtils;

import com.eltetor.CityBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 应用的HTTP接口：每个send方法把参数POST(或GET)到对应页面，把答复转成调用者读取的类型后回调。
 * 已登录时每个请求都带上会员的dtn、key(MD5(用户key+uniqueStr))和uniqueStr。
 */
public class HttpRequsetManager {

	public interface HttpRequestCallBack {
		void onSuccess(Object object);

		void onFailure(String errorMsg);
	}

	/** 把答复的JSON文本转成调用者读取的类型；返回null表示服务器拒绝，回调onFailure(Message) */
	private interface Reader {
		Object read(String json) throws Exception;
	}

	private static final AbsHttpRequestFactory FACTORY = new XUtilsHttpRequestFactory();
	private static final Gson GSON = new Gson();
	private static final Reader RAW = json -> json;
	/** Success为true时原样交回JSON文本 */
	private static final Reader CHECKED = json -> new JSONObject(json).optBoolean("Success") ? json : null;

	private static Reader bean(final Class<?> type) {
		return json -> GSON.fromJson(json, type);
	}

	/** Success为true时交回bean */
	private static Reader checkedBean(final Class<?> type) {
		return json -> CHECKED.read(json) == null ? null : GSON.fromJson(json, type);
	}

	/** http://client.域名/AppService.asmx/方法 (与getProcuctClassficationUrl、getGetCityAllUrl同一服务) */
	private static String service(String method) {
		return "http://client." + Constant.getDomain() + "/AppService.asmx/" + method;
	}

	/** http://client.域名/AppService2.asmx?op=方法 (与App_GetConfig_Url、GetRaisePayOrder同一服务) */
	private static String service2(String op) {
		return ServerApi.dmtUrl() + "?op=" + op;
	}

	/** 众筹的页面 http://client.域名/AppService.aspx?op=方法 (与众筹商品详情的URL同一页面) */
	private static String crowdFunding(String op) {
		return "http://client." + Constant.getDomain() + "/AppService.aspx?op=" + op;
	}

	private static void post(Context context, String url, boolean showDialog, Reader reader,
			HttpRequestCallBack callBack, String... nameValues) {
		HttpRequestParams.Builer builer = builer(context, url, showDialog, reader, callBack);
		if (Constant.dtnInfo.isLogoned()) {
			String uniqueStr = GetDataStrUtils.getUniqueStr();
			builer.addBodyParameter("dtn", Constant.dtnInfo.getDtn());
			builer.addBodyParameter("key", MD5Util.MD5Key(Constant.dtnInfo.getKey(), uniqueStr));
			builer.addBodyParameter("uniqueStr", uniqueStr);
		}
		for (int i = 0; i < nameValues.length; i += 2) {
			builer.addBodyParameter(nameValues[i], nameValues[i + 1]);
		}
		FACTORY.post(builer.create());
	}

	private static HttpRequestParams.Builer builer(Context context, String url, boolean showDialog,
			final Reader reader, final HttpRequestCallBack callBack) {
		return new HttpRequestParams.Builer(url, new HttpRequestCallBack() {
			@Override
			public void onSuccess(Object object) {
				Object result;
				String message;
				try {
					result = reader.read((String) object);
					message = result != null ? null : new JSONObject((String) object).optString("Message");
				} catch (Exception e) {
					callBack.onFailure(AbsHttpRequest.JSON_PARSE_ERROR);
					return;
				}
				if (result != null) {
					callBack.onSuccess(result);
				} else {
					callBack.onFailure(message);
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				callBack.onFailure(errorMsg);
			}
		}).setContext(context).setShowDialog(showDialog).setCanCancelDialog(true);
	}

	// ---- 登录与启动 ----

	/** 登录(密码为Base64)；成功后填好Constant.dtnInfo，之后的请求都以该会员身份发出 */
	public static void sendLoginRequest(Context context, boolean showDialog, String url, String userName,
			String password, String registrationId, HttpRequestCallBack callBack) {
		post(context, url, showDialog, json -> {
			JSONObject o = new JSONObject(json);
			if (!o.optBoolean("Success")) {
				return null;
			}
			Constant.dtnInfo.setDtn(o.getString("DTN"));
			Constant.dtnInfo.setKey(o.getString("Key"));
			Constant.dtnInfo.setNodeId(o.getString("NodeId"));
			Constant.dtnInfo.setName(o.getString("Name"));
			Constant.dtnInfo.setVip(o.getBoolean("IsVip"));
			Constant.dtnInfo.setUserBalance(o.getString("Balance"));
			Constant.dtnInfo.setUniqueStr(GetDataStrUtils.getUniqueStr());
			return json;
		}, callBack, "uid", userName, "pwd", password, "regid", registrationId, "clientID", "2");
	}

	/** 应用配置：存入AppInfosUtil.saveAppConfig，Constant.appInfos随之更新 */
	public static void sendGetAppinfosRequest(final Context context, String updatetime, HttpRequestCallBack callBack) {
		post(context, ServerApi.App_GetConfig_Url(), false, json -> {
			new JSONObject(json);
			AppInfosUtil.saveAppConfig(context, json);
			return json;
		}, callBack, "updatetime", updatetime);
	}

	/** type 1改登录密码，2改支付密码；密码为Base64 */
	public static void sendUpdatePwdOrPayPwdRequest(Context context, int type, String oldPassword,
			String newPassword, String nodecode, HttpRequestCallBack callBack) {
		post(context, type == 2 ? ServerApi.UPDATE_PAY_PASSWORD_URL() : ServerApi.UPDATE_PASSWORD_URL(), true, RAW,
				callBack, "nodecode", nodecode, "oldpwd", oldPassword, "newpwd", newPassword);
	}

	public static void sendGetCityAllRequest(Context context, boolean showDialog, HttpRequestCallBack callBack) {
		post(context, ServerApi.getGetCityAllUrl(), showDialog, json -> {
			if (CHECKED.read(json) == null) {
				return null;
			}
			return GSON.fromJson(new JSONObject(json).getString("CityList"), new TypeToken<List<CityBean>>() {
			}.getType());
		}, callBack);
	}

	// ---- 首页与分类 ----

	public static void sendGetMobilePosterListRequest(Context context, HttpRequestCallBack callBack) {
		post(context, service("GetMobilePosterList"), false, bean(GetMobilePosterListRequestBean.class), callBack);
	}

	/** 推荐商品，按首页选定的城市 */
	public static void sendGetRecommendedProductRequest(Context context, HttpRequestCallBack callBack) {
		String city = SpToolsUtils.getString(MyApplication.getContext(), "save_select_city", "");
		String cityId = TextUtils.isEmpty(city) ? "" : GSON.fromJson(city, CityBean.class).getCityId();
		post(context, service("GetRecommendedProduct"), false, bean(HomePageProduct.class), callBack,
				"cityId", cityId);
	}

	public static void sendGetProcuctClassficationRequest(Context context, HttpRequestCallBack callBack) {
		post(context, ServerApi.getProcuctClassficationUrl(), false, bean(GetProcuctClassficationResultBean.class),
				callBack);
	}

	public static void sendGetProductAndSortRequest(Context context, String pageIndex, String typeId,
			String orderItem, String orderType, HttpRequestCallBack callBack) {
		post(context, service("GetProductAndSort"), true, bean(GetProductAndSortResultBean.class), callBack,
				"pageIndex", pageIndex, "typeId", typeId, "orderItem", orderItem, "orderType", orderType);
	}

	public static void sendGetProductAndSortFromYouXaingHuiStoreRequest(Context context, String pageIndex,
			String sid, String orderItem, String orderType, HttpRequestCallBack callBack) {
		post(context, service("GetProductAndSort"), true, bean(GetProductAndSortResultBean.class), callBack,
				"pageIndex", pageIndex, "sid", sid, "orderItem", orderItem, "orderType", orderType);
	}

	public static void sendGetRzStoreListRequest(Context context, HttpRequestCallBack callBack) {
		post(context, service("GetRzStoreList"), true, bean(GetRzStoreListResultBean.class), callBack);
	}

	// ---- 商品详情 ----

	public static void sendGetProductDetailsByProductIdRequest(Context context, String productId,
			HttpRequestCallBack callBack) {
		post(context, service("GetProductDetails"), true, RAW, callBack, "productId", productId);
	}

	public static void sendGetProductVoteListRequest(Context context, String productId, HttpRequestCallBack callBack) {
		post(context, service("GetProductVoteList"), false, bean(EvaluateBen.class), callBack, "productId", productId);
	}

	public static void sendGetProductVoteTotalRequest(Context context, String productId, HttpRequestCallBack callBack) {
		post(context, service("GetProductVoteTotal"), false, checkedBean(EvaluateNum.class), callBack,
				"productId", productId);
	}

	/** 按所选属性取价格；property为{"PropertyList":[{PropertyValueID, PropertyID}]} */
	public static void sendGetProductVipPricToPropertyRequest(Context context, int productId, String property,
			HttpRequestCallBack callBack) {
		post(context, service("GetProductPrice"), false, checkedBean(GetProductPriceResult.class), callBack,
				"productId", "" + productId, "property", property);
	}

	public static void sendGetProductFreightRequest(Context context, int productId, int provinceId, int cityId,
			int count, HttpRequestCallBack callBack) {
		post(context, service("GetProductFreight"), false, RAW, callBack, "productId", "" + productId,
				"provinceId", "" + provinceId, "cityId", "" + cityId, "count", "" + count);
	}

	/** 购物车中商品的件数(Integer) */
	public static void sendGetCardProCountRequest(Context context, HttpRequestCallBack callBack) {
		post(context, service("GetCartCount"), false,
				json -> CHECKED.read(json) == null ? null : new JSONObject(json).getInt("Count"), callBack);
	}

	public static void sendAddProductToShoppingCarRequest(Context context, SingleOrderInfo orderInfo,
			HttpRequestCallBack callBack) {
		post(context, service("AddProductToCart"), true, CHECKED, callBack, "productId", "" + orderInfo.getProductId(),
				"property", orderInfo.getProperties(), "ydProperty", orderInfo.getYdProPerty(),
				"count", "" + orderInfo.getCount());
	}

	/** 默认收货地址，JSON文本(DeliveryAddressBean) */
	public static void sendGetAddressInfoRequest(Context context, HttpRequestCallBack callBack) {
		post(context, service("GetDefaultAddress"), false, RAW, callBack);
	}

	/** 收货地址列表(List&lt;DeliveryAddressBean&gt;) */
	public static void sendGetAddressInfoListRequest(Context context, HttpRequestCallBack callBack) {
		post(context, service("GetAddressList"), true, json -> {
			DeliveryAddressResultBean result = GSON.fromJson(json, DeliveryAddressResultBean.class);
			return result.Success ? result.AddressList : null;
		}, callBack);
	}

	// ---- 购物车与订单 ----

	public static void sendCartInfoRequest(Context context, boolean showDialog, HttpRequestCallBack callBack) {
		post(context, service("GetCartInfo"), showDialog, RAW, callBack);
	}

	/** 商品可自提的门店；productIds形如"3,7," */
	public static void sendStoreListByStatusRequest(Context context, String productIds, HttpRequestCallBack callBack) {
		post(context, service("GetStoreListByStatus"), false, RAW, callBack, "productIds", productIds);
	}

	/** 订单运费；json为{cityId, provinceId, OrderfreightList:[{ProductId, Count, Price}]} */
	public static void sendGetFreightRequest(Context context, String json, HttpRequestCallBack callBack) {
		post(context, service("GetOrderFreight"), false, RAW, callBack, "json", json);
	}

	/** 可用优点抵扣的金额 */
	public static void sendGetYdAmountRequest(Context context, List<YDInfos> ydInfos, HttpRequestCallBack callBack) {
		post(context, ServerApi.GET_YD_AMOUNT(), false, RAW, callBack, "infos", GSON.toJson(ydInfos));
	}

	public static void sendShoppingCarProductConfirmOrderRequest(Context context, String dtn, String carIds,
			int consigneeId, int payType, double youdianAmount, String storeName, int invoiceType, String invoiceTitle,
			HttpRequestCallBack callBack) {
		post(context, service("ConfirmOrderFromCart"), true, RAW, callBack, "nodecode", dtn, "carIds", carIds,
				"consigneeId", "" + consigneeId, "paytype", "" + payType, "youdianAmount", "" + youdianAmount,
				"storename", storeName, "invoice", "" + invoiceType, "invoiceTitle", invoiceTitle);
	}

	public static void sendSinglProductConfirmOrderRequest(Context context, int productId, String property,
			int count, String dtn, int consigneeId, int payType, double youdianAmount, String storeName,
			int invoiceType, String invoiceTitle, HttpRequestCallBack callBack) {
		post(context, service("ConfirmOrder"), true, RAW, callBack, "productId", "" + productId, "property", property,
				"count", "" + count, "nodecode", dtn, "consigneeId", "" + consigneeId, "paytype", "" + payType,
				"youdianAmount", "" + youdianAmount, "storename", storeName, "invoice", "" + invoiceType,
				"invoiceTitle", invoiceTitle);
	}

	/** 余额支付订单；payPwd为RSA加密的支付密码 */
	public static void sendPayOrderRequest(Context context, String orderId, String payPwd, HttpRequestCallBack callBack) {
		post(context, service("PayOrder"), true, RAW, callBack, "orderId", orderId, "payPwd", payPwd);
	}

	// ---- 众筹 ----

	public static void sendGetAllCrowdFundingProductRequest(Context context, String subsid, String key,
			HttpRequestCallBack callBack) {
		post(context, crowdFunding("GetAllProduct"), true, bean(GetAllCrowdFundingProductResultBean.class), callBack,
				"subsid", subsid, "searchkey", key);
	}

	public static void sendGetAllCrowdFundingStoreRequest(Context context, String cityId, String key,
			HttpRequestCallBack callBack) {
		post(context, crowdFunding("GetAllStore"), true, bean(GetCrowdFundingProductStoreResultBean.class), callBack,
				"cityId", cityId, "searchkey", key);
	}

	/** url由调用者拼好(含签名)，GET */
	public static void sendCrowdFundingSingleProductDetailsRequest(Context context, String url,
			HttpRequestCallBack callBack) {
		FACTORY.get(builer(context, url, true, json -> {
			MtInfoSingle info = GSON.fromJson(json, MtInfoSingle.class);
			return "true".equalsIgnoreCase(info.Success) ? info : null;
		}, callBack).create());
	}

	/** 银行卡支付前生成众筹订单，答复{Status, Orderid, OrderTime, Message} */
	public static void sendProduceRaiseOrderRequest(Context context, String amount, String sid,
			HttpRequestCallBack callBack) {
		post(context, service2("ProduceRaiseOrder"), true, RAW, callBack, "amount", amount, "sid", sid);
	}

	/** 众筹下单，paytype 1/2/3，channel为Ping++渠道 */
	public static void sendProductOrderRequest(Context context, String amount, String paytype, String channel,
			String sid, HttpRequestCallBack callBack) {
		post(context, service2("ProductOrder"), true, RAW, callBack, "amount", amount, "paytype", paytype,
				"channel", channel, "sid", sid);
	}

	/** 消费额支付众筹订单；pwd为Base64的消费密码 */
	public static void sendRaisePayOrderRequest(Context context, String orderId, String pwd,
			HttpRequestCallBack callBack) {
		post(context, ServerApi.GetRaisePayOrder(), true, bean(DeliverGoodsStoresAddressResultBean.class), callBack,
				"orderId", orderId, "pwd", pwd);
	}

	// ---- 红包 ----

	public static void sendGetHongBaoRequest(Context context, HttpRequestCallBack callBack) {
		post(context, service("GetHongBao"), true, bean(HongBaoResultBean.class), callBack);
	}

	public static void sendGetHongBaoInfoRequest(Context context, HttpRequestCallBack callBack) {
		post(context, service("GetHongBaoInfo"), false, bean(HongBaoInfoResultBean.class), callBack);
	}
}
