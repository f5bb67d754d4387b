package cn.com.yg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.Backend;
import cn.com.yg.Wait;
import cn.com.yg.bean.DMInfo;
import cn.com.yg.bean.DTNInfo;
import cn.com.yg.bean.DeliveryAddressResultBean.DeliveryAddressBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.modle.HttpRequsetManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWorkActivityTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		Constant.dtnInfo = new DTNInfo();
		Constant.dtnInfo.setDtn("10000001");
		Constant.dtnInfo.setKey("3F2A9C1E7B5D4A60");
		Constant.dtnInfo.setNodeId("501");
		Constant.dtnInfo.setUniqueStr("123456");
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Starts NetWorkActivity as its callers do (request code and extras), waits for it to finish, returns its result. */
	private Intent run(int code, Object... extras) {
		Intent intent = new Intent().putExtra("requestCode", code);
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			if (v instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) v);
			} else if (v instanceof DeliveryAddressBean) {
				intent.putExtra((String) extras[i], (DeliveryAddressBean) v);
			} else {
				intent.putExtra((String) extras[i], (String) v);
			}
		}
		NetWorkActivity activity = Robolectric.buildActivity(NetWorkActivity.class, intent).setup().get();
		Wait.until(activity::isFinishing);
		assertEquals(code, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	private JSONObject json(int code, String extra, Object... extras) throws Exception {
		return new JSONObject(run(code, extras).getStringExtra(extra));
	}

	private static JSONObject find(JSONArray list, String field, Object value) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (String.valueOf(value).equals(list.getJSONObject(i).getString(field))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** As CreateAddressActivity: provinces, then cities, regions, then the new address; then edit, default, delete. */
	@Test
	public void anAddressIsAddedEditedMadeDefaultAndRemoved() throws Exception {
		assertEquals("广东省", json(10, "province").getJSONArray("CityList").getJSONObject(1).getString("CityName"));
		assertEquals(2, json(11, "city", "provinceId", "2").getJSONArray("CityList").length());
		assertEquals("天河区", json(12, "regon", "cityId", "201").getJSONArray("CityList").getJSONObject(0).getString("CityName"));

		DeliveryAddressBean bean = new DeliveryAddressBean();
		bean.setDtn("10000001");
		bean.setNewAddressJson("{\"Provinceid\":\"2\",\"Cityid\":\"201\",\"Regionid\":\"20102\",\"Address\":\"北京路9号\","
				+ "\"Postcode\":\"510030\",\"Consigneename\":\"王五\",\"Mobile\":\"13900000009\"}");
		DeliveryAddressBean added = (DeliveryAddressBean) run(13, "address", bean).getSerializableExtra("newAddress");
		int id = new JSONObject(added.getJson()).getInt("ConsigneeId");
		JSONObject listed = find(json(11119, "addressList").getJSONArray("AddressList"), "ConsigneeId", id);
		assertEquals("越秀区", listed.getString("Region"));
		assertFalse(listed.getBoolean("Selected"));

		added.setConsigneeId(id);
		added.setNewAddressJson(bean.getNewAddressJson().replace("北京路9号", "北京路10号"));
		DeliveryAddressBean edited = (DeliveryAddressBean) run(75, "address", added).getSerializableExtra("newAddress");
		assertTrue(new JSONObject(edited.getJson()).getBoolean("Success"));
		run(700, "consigneeId", id, "uniqueStr", "123456");
		listed = find(json(11119, "addressList").getJSONArray("AddressList"), "ConsigneeId", id);
		assertEquals("北京路10号", listed.getString("Address"));
		assertTrue(listed.getBoolean("Selected"));
		assertFalse(find(json(11119, "addressList").getJSONArray("AddressList"), "ConsigneeId", 1).getBoolean("Selected"));

		assertTrue(json(74, "addressDelete", "id", id).getBoolean("Success"));
		assertEquals(null, find(json(11119, "addressList").getJSONArray("AddressList"), "ConsigneeId", id));
	}

	@Test
	public void aWrongKeyOrAnotherUsersAddressIsRefused() throws Exception {
		assertEquals("地址不存在", json(74, "addressDelete", "id", 99).getString("Message"));
		Constant.dtnInfo.setKey("0000000000000000");
		JSONObject refused = json(11119, "addressList");
		assertFalse(refused.getBoolean("Success"));
		assertEquals("会员验证失败", refused.getString("Message"));
		Constant.dtnInfo.setDtn("10000002");
		Constant.dtnInfo.setKey("9D8E7F6A5B4C3D21");
		assertEquals("地址不存在", json(74, "addressDelete", "id", 1).getString("Message"));
		assertEquals(0, json(11119, "addressList").getJSONArray("AddressList").length());
	}

	/** As CarShoppingFragment: the quantity of a line changes; a removed line is gone. */
	@Test
	public void cartLinesChangeQuantityAndAreRemoved() throws Exception {
		assertEquals(5, json(69, "changeCar", "carId", 1, "number", 5).getInt("Num"));
		assertEquals("商品数量不能少于1件", json(69, "changeCar", "carId", 1, "number", 0).getString("Message"));
		assertTrue(json(43, "removeCar", "carId", 2).getBoolean("Success"));
		assertEquals("购物车中没有该商品", json(43, "removeCar", "carId", 2).getString("Message"));
		assertEquals(1, backend.table("cart").size());
		assertEquals(5, backend.find("cart", "CarId", "1").get("BuyNum").getAsInt());
	}

	/** As ProductDetailActivity (61/62, 508) and MainTabActivity (11113, 15): 常购, votes, barcode and search. */
	@Test
	public void productsAreFoundAndKeptAsConstantProducts() throws Exception {
		assertTrue(json(61, "addConstantProduct", "productId", 1001).getBoolean("Success"));
		assertTrue(json(11112, "idProduct", "productId", 1001).getBoolean("IsConstantProduct"));
		assertEquals("该商品已是常购商品", json(61, "addConstantProduct", "productId", 1001).getString("Message"));
		assertTrue(json(62, "DeleteConstantProduct", "productId", 1001).getBoolean("Success"));
		assertFalse(json(11112, "idProduct", "productId", 1001).getBoolean("IsConstantProduct"));
		assertEquals("商品不存在", json(62, "DeleteConstantProduct", "productId", 9).getString("Message"));

		JSONObject product = json(11113, "barcodeProduct", "barcode", "6900000010024");
		assertEquals("柠檬茶", product.getString("ProductName"));
		assertFalse(json(11113, "barcodeProduct", "barcode", "123").getBoolean("Success"));
		assertEquals(1002, json(15, "products", "searchWord", "茶", "typeId", 0, "orderItem", "price")
				.getJSONArray("ProductList").getJSONObject(0).getInt("ProductId"));
		assertEquals(3, json(14, "products").getInt("ProductCount"));

		JSONObject bad = json(508, "vote", "productId", 1001, "type", 3, "pageIndex", 1);
		assertEquals("差评", bad.getString("VoteType"));
		assertEquals("包装破了", bad.getJSONArray("VoteModels").getJSONObject(0).getString("Content"));
		assertEquals(3, json(508, "vote", "productId", 1001, "type", 0, "pageIndex", 1).getInt("VoteCount"));
	}

	/** Codes 33/36/37 (a shop's products), 29 (types of a word), 39/41/42 (followed shops). */
	@Test
	public void shopsAreSearchedAndFollowed() throws Exception {
		JSONArray byPrice = json(33, "shopProducts", "shopId", 1, "orderItem", "price").getJSONArray("ProductList");
		assertEquals(1004, byPrice.getJSONObject(0).getInt("ProductId"));
		assertEquals(1002, byPrice.getJSONObject(1).getInt("ProductId"));
		assertEquals(1, json(37, "category", "shopId", 1, "categoryId", 121).getInt("ProductCount"));
		assertEquals(1003, json(36, "searchWord", "shopId", 2, "searchWord", "洗衣").getJSONArray("ProductList")
				.getJSONObject(0).getInt("ProductId"));
		assertEquals("店铺不存在", json(33, "shopProducts", "shopId", 9).getString("Message"));
		assertEquals(1, find(json(29, "selection", "searchWord", "坚果").getJSONArray("TypeModel"), "TypeName", "坚果")
				.getInt("Quantity"));

		assertTrue(json(39, "care", "shopId", 2).getBoolean("Success"));
		assertEquals(2, json(41, "shops").getInt("ShopCount"));
		assertTrue(json(42, "deleteCaredshops", "shopId", 1).getBoolean("Success"));
		JSONArray shops = json(41, "shops").getJSONArray("ShopList");
		assertEquals(1, shops.length());
		assertEquals("示例日用品店", shops.getJSONObject(0).getString("ShopName"));
	}

	/** Codes 111119/111120/111124 (bound shop) and 504 (rate the shop of an order). */
	@Test
	public void aShopIsBoundAndRated() throws Exception {
		assertEquals("未绑定店铺", json(111119, "bindshop").getString("Message"));
		assertTrue(json(111120, "bindOK", "shopno", "S0001").getBoolean("Success"));
		assertEquals("已绑定店铺", json(111120, "bindOK", "shopno", "S0002").getString("Message"));
		DMInfo.productID = 1003;
		assertTrue(json(111124, "bindjson", "shop", "S0002").getBoolean("Success"));
		assertEquals("S0002", json(111119, "bindshop").getString("ShopNo"));

		assertTrue(json(504, "isSuccess", "shopID", 1, "orderID", 7, "point", 5, "description", "送货快").getBoolean("Success"));
		assertEquals("该订单已评价", json(504, "isSuccess", "shopID", 1, "orderID", 7, "point", 4, "description", "好")
				.getString("Message"));
	}

	/** Codes 66/67/68 and 28 (the machine's code scanned in MainTabActivity) buy from the balance; 82/83 top up a phone. */
	@Test
	public void vendingMachinesAndPhoneTopUpPayFromTheBalance() throws Exception {
		assertEquals(2, json(66, "yisiProducts", "id", 1).getJSONArray("ProductList").length());
		assertEquals("矿泉水", json(68, "yisiProductInfo", "vid", 1, "cid", 1).getString("ProductName"));
		assertEquals(498.0, json(67, "buyYiSiProduct", "vid", 1, "cid", 1, "rocar", "A01").getDouble("Balance"), 0.001);
		assertEquals("商品已售完", json(67, "buyYiSiProduct", "vid", 1, "cid", 2, "rocar", "A02").getString("Message"));

		String code = "http://yisi.shop.example/yisi/consume.aspx?rocar=A01&cid=1&edicode=YS0001&nodecode=10000001";
		String sign = MD5Util.MD5String("10000001" + "1" + "A01" + "YS0001" + "YOUR_AUTH_SALT");
		assertTrue(json(28, "yisibuy", "url", code + "&authstring=" + sign).getBoolean("res"));
		assertFalse(json(28, "yisibuy", "url", code + "&authstring=0").getBoolean("res"));
		assertEquals(3, backend.find("yisiProducts", "Cid", "1").get("Stock").getAsInt());

		assertEquals("中国移动", json(82, "mobile", "mobile", "13812345678").getString("Operator"));
		Intent topUp = new Intent().putExtra("requestCode", 83).putExtra("mobile", "13812345678").putExtra("money", 50.0);
		assertEquals("支付密码错误", new JSONObject(result(topUp.putExtra("password", "000000"))).getString("Message"));
		assertTrue(new JSONObject(result(topUp.putExtra("password", "654321"))).getBoolean("Success"));
		assertEquals(446.0, backend.find("users", "DTN", "10000001").get("Balance").getAsDouble(), 0.001);
	}

	/** Codes 1 (start pictures), 704 (track of an order made from the cart), 705/707 (asset reports). */
	@Test
	public void startPicturesOrderTrackAndAssetReports() throws Exception {
		assertTrue(json(1, "picList").getJSONArray("PicList").getString(0).endsWith("/pic/start1.png"));
		assertEquals("订单不存在", json(704, "orderTrack", "orderId", 99).getString("Message"));
		String[] ordered = new String[1];
		HttpRequsetManager.sendShoppingCarProductConfirmOrderRequest(Robolectric.setupActivity(android.app.Activity.class),
				"10000001", "2", 1, 0, 0, "", 0, "", new HttpRequsetManager.HttpRequestCallBack() {
					public void onSuccess(Object object) {
						ordered[0] = (String) object;
					}

					public void onFailure(String errorMsg) {
					}
				});
		Wait.until(() -> ordered[0] != null);
		int orderId = new JSONObject(ordered[0]).getInt("orderId");
		assertEquals("订单已提交，等待付款", json(704, "orderTrack", "orderId", orderId).getJSONArray("TrackList").getJSONObject(0)
				.getString("Track"));

		JSONArray days = new JSONArray(run(705, "time", "2016-05-03").getStringExtra("OrderBan"));
		assertEquals(5, days.length());
		assertEquals(6.5, days.getJSONObject(0).getDouble("CountAmountOfDay"), 0.001);
		assertEquals(2.0, days.getJSONObject(2).getDouble("CountAmountOfDay"), 0.001);
		JSONArray detail = new JSONArray(run(707, "inType", 1, "time", "2016-05-03").getStringExtra("orderBanDateil"));
		assertEquals("D160503001", detail.getJSONObject(0).getString("OrderNo"));
		assertEquals(1, detail.length());
	}

	private String result(Intent intent) {
		NetWorkActivity activity = Robolectric.buildActivity(NetWorkActivity.class, intent).setup().get();
		Wait.until(activity::isFinishing);
		return shadowOf(activity).getResultIntent().getStringExtra("MobileAddMoney");
	}
}
