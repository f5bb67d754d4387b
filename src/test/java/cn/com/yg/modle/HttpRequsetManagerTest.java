package cn.com.yg.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import backend.Backend;
import cn.com.yg.Wait;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.bean.HongBaoInfoResultBean;
import cn.com.yg.bean.HongBaoResultBean;
import cn.com.yg.bean.SingleOrderInfo;
import cn.com.yg.bean.YDInfos;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.encryption.RsaHelper;
import cn.com.yg.modle.http.AbsHttpRequest;
import cn.com.yg.utils.AppInfosUtil;
import cn.com.yg.utils.GetDataStrUtils;
import cn.com.yg.utils.ServerApi;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequsetManagerTest {

	private Backend backend;
	private Activity activity;

	/** What a call handed its callback. */
	private static class Answer implements HttpRequsetManager.HttpRequestCallBack {
		Object success;
		String failure;
		boolean done;

		@Override
		public void onSuccess(Object object) {
			success = object;
			done = true;
		}

		@Override
		public void onFailure(String errorMsg) {
			failure = errorMsg;
			done = true;
		}

		JSONObject json() throws Exception {
			return new JSONObject((String) success);
		}
	}

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		Constant.dtnInfo = new DTNInfo();
		Constant.appInfos = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private Answer call(Consumer<Answer> send) {
		Answer answer = new Answer();
		send.accept(answer);
		Wait.until(() -> answer.done);
		return answer;
	}

	/** As LoginNewActivity logs in: the password in Base64. */
	private Answer login(String user, String password) {
		return call(a -> HttpRequsetManager.sendLoginRequest(activity, true, ServerApi.Login_AppLoginService_Url(), user,
				Base64.encodeToString(password.getBytes(), Base64.DEFAULT), "reg", a));
	}

	@Test
	public void loginFillsTheUserAndLaterCallsAreMadeAsThatUser() {
		assertEquals("用户名或密码错误", login("13800000001", "wrong").failure);
		assertFalse(Constant.dtnInfo.isLogoned());
		assertEquals("请先登录", call(a -> HttpRequsetManager.sendGetCardProCountRequest(activity, a)).failure);

		assertNull(login("13800000001", "123456").failure);
		assertEquals("10000001", Constant.dtnInfo.getDtn());
		assertEquals("501", Constant.dtnInfo.getNodeId());
		assertTrue(Constant.dtnInfo.isVip());
		assertEquals("500.00", Constant.dtnInfo.getUserBalance());
		assertEquals(3, call(a -> HttpRequsetManager.sendGetCardProCountRequest(activity, a)).success);

		System.setProperty("http.proxyPort", "1");
		assertEquals(AbsHttpRequest.NETWOK_ERROR, call(a -> HttpRequsetManager.sendGetCardProCountRequest(activity, a)).failure);
	}

	@Test
	public void addToCartChangesTheCountAndTheList() throws Exception {
		login("10000001", "123456");
		SingleOrderInfo info = new SingleOrderInfo();
		info.setProductId(1001);
		info.setCount(1);
		info.setDtn(Constant.dtnInfo.getDtn());
		info.setKey(MD5Util.MD5Key(Constant.dtnInfo.getKey(), GetDataStrUtils.getUniqueStr()));
		info.setUniqueStr(GetDataStrUtils.getUniqueStr());
		info.setProperties("{\"PropertyList\":[]}");
		assertEquals("请选择规格", call(a -> HttpRequsetManager.sendAddProductToShoppingCarRequest(activity, info, a)).failure);

		info.setProperties("{\"PropertyList\":[{\"PropertyValueID\":12,\"PropertyID\":1}]}");
		assertNull(call(a -> HttpRequsetManager.sendAddProductToShoppingCarRequest(activity, info, a)).failure);
		assertNull(call(a -> HttpRequsetManager.sendAddProductToShoppingCarRequest(activity, info, a)).failure);
		assertEquals(5, call(a -> HttpRequsetManager.sendGetCardProCountRequest(activity, a)).success);

		JSONObject cart = call(a -> HttpRequsetManager.sendCartInfoRequest(activity, false, a)).json();
		JSONObject line = cart.getJSONArray("CarInfoItem").getJSONObject(0).getJSONArray("ProductList").getJSONObject(2);
		assertEquals("规格:1kg", line.getString("Properties"));
		assertEquals(2, line.getInt("BuyNum"));
		assertEquals(98.0, line.getDouble("price"), 0.001);
	}

	@Test
	public void anOrderKeepsItsTotalAndPayingChecksPayPasswordAndBalance() throws Exception {
		call(a -> HttpRequsetManager.sendGetAppinfosRequest(activity, "", a));
		login("10000001", "123456");
		ArrayList<YDInfos> infos = new ArrayList<YDInfos>();
		YDInfos yd = new YDInfos();
		yd.productid = 1002;
		yd.count = 2;
		infos.add(yd);
		// VIP: 2 x 33.00 at 8 % -> 5.28 of the 20.00 优点
		assertEquals(528, call(a -> HttpRequsetManager.sendGetYdAmountRequest(activity, infos, a)).json().getInt("Amount"));
		assertFalse(call(a -> HttpRequsetManager.sendSinglProductConfirmOrderRequest(activity, 1002, "{\"PropertyList\":[]}", 2,
				"10000001", 1, 0, 6.0, "", 0, "", a)).json().getBoolean("Success"));
		JSONObject order = call(a -> HttpRequsetManager.sendSinglProductConfirmOrderRequest(activity, 1002,
				"{\"PropertyList\":[]}", 2, "10000001", 1, 0, 5.28, "", 0, "", a)).json();
		assertEquals(66 + 10 - 5.28, order.getDouble("Total"), 0.001);
		String orderId = order.getString("orderId");

		JSONObject wrong = call(a -> HttpRequsetManager.sendPayOrderRequest(activity, orderId, RsaHelper.getRSAPayPassword("000000"), a)).json();
		assertEquals("支付密码错误", wrong.getString("Message"));
		assertTrue(call(a -> HttpRequsetManager.sendPayOrderRequest(activity, orderId, RsaHelper.getRSAPayPassword("654321"), a))
				.json().getBoolean("Success"));
		assertEquals(500 - 70.72, backend.user("10000001").get("Balance").getAsDouble(), 0.001);
		assertFalse(call(a -> HttpRequsetManager.sendPayOrderRequest(activity, orderId, RsaHelper.getRSAPayPassword("654321"), a))
				.json().getBoolean("Success"));

		login("10000002", "abcdef");
		String shortId = call(a -> HttpRequsetManager.sendSinglProductConfirmOrderRequest(activity, 1003, "", 1, "10000002", 0, 0,
				0, "天河自提点", 0, "", a)).json().getString("orderId");
		JSONObject shortBalance = call(a -> HttpRequsetManager.sendPayOrderRequest(activity, shortId,
				RsaHelper.getRSAPayPassword("111111"), a)).json();
		assertFalse(shortBalance.getBoolean("Success"));
		assertEquals("1", shortBalance.getString("Status"));
		assertNotEquals("1", wrong.getString("Status"));
	}

	@Test
	public void appConfigIsSavedAndARedPacketIsTakenOnceADay() {
		assertNull(call(a -> HttpRequsetManager.sendGetAppinfosRequest(activity, AppInfosUtil.getAppinfosUpdateTime(activity), a)).failure);
		assertEquals("wx0000000000000000", Constant.appInfos.wxappid);
		assertEquals("20160601120000", AppInfosUtil.getAppinfosUpdateTime(activity));

		login("10000001", "123456");
		HongBaoInfoResultBean info = (HongBaoInfoResultBean) call(a -> HttpRequsetManager.sendGetHongBaoInfoRequest(activity, a)).success;
		assertEquals("今日可领3.00元", info.TodayMoney);
		assertEquals(0, ((HongBaoResultBean) call(a -> HttpRequsetManager.sendGetHongBaoRequest(activity, a)).success).Status);
		info = (HongBaoInfoResultBean) call(a -> HttpRequsetManager.sendGetHongBaoInfoRequest(activity, a)).success;
		assertEquals("今日已领3.00元", info.TodayMoneyd);
		assertEquals("剩余红包97.00元", info.SurplusMoney);
		assertNotEquals(0, ((HongBaoResultBean) call(a -> HttpRequsetManager.sendGetHongBaoRequest(activity, a)).success).Status);
	}
}
