package cn.com.yg.activity;

import static cn.com.yg.activity.ProductScreensTest.answer;
import static cn.com.yg.activity.ProductScreensTest.answerAll;
import static cn.com.yg.activity.ProductScreensTest.product;
import static cn.com.yg.activity.ProductScreensTest.row;
import static cn.com.yg.activity.ProductScreensTest.shown;
import static cn.com.yg.activity.ProductScreensTest.started;
import static cn.com.yg.activity.Screens.click;
import static cn.com.yg.activity.Screens.next;
import static cn.com.yg.activity.Screens.text;
import static cn.com.yg.activity.Screens.toast;
import static cn.com.yg.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.Wait;
import cn.com.yg.modle.GetLocationProvider;

/** Buying: the order confirmation, its address and pickup choices, and paying, from a product's "buy now". */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

	private Backend backend;

	/** The device has a fix (in Guangzhou) from the moment the app starts. */
	@BeforeClass
	public static void locate() {
		System.setProperty("baidu.location.lat", "23.13");
		System.setProperty("baidu.location.lng", "113.32");
		System.setProperty("baidu.location.city", "广州市");
	}

	@AfterClass
	public static void unlocate() {
		System.clearProperty("baidu.location.lat");
		System.clearProperty("baidu.location.lng");
		System.clearProperty("baidu.location.city");
	}

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	@After
	public void tearDown() {
		backend.stop();
		GetLocationProvider.removeLocationClient();
	}

	private static Activity buyNow(String entry, String productName) {
		Activity detail = product(entry, productName);
		click(detail, R.id.activity_product_detail_buy_bt);
		Activity order = started(detail, "OrderDetailActivity");
		Wait.until(() -> !text(order, R.id.p_yd_text).equals("数据正在加载中..."));
		return order;
	}

	/** Opens the screen the activity started for a result, and hands that screen's result back to it. */
	private static void returnTo(Activity from, ShadowActivity.IntentForResult asked, Activity screen) {
		shadowOf(from).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void confirmWithAnotherAddressAndDeductionThenPay() {
		Screens.login("10000001", "123456");
		Activity order = buyNow("坚果", "坚果礼盒");
		Wait.until(() -> text(order, R.id.order_express_price).equals("10.0"));
		assertEquals("张三", text(order, R.id.shop_address_name));
		assertEquals("¥   52.0", text(order, R.id.shop_product_price));
		assertEquals("62.00", text(order, R.id.activity_order_detail_total_price_tv));
		assertEquals("可用优点抵扣￥7.80（优点余额￥20.00）", text(order, R.id.p_yd_text));

		click(order, R.id.activity_delivery_address_ll);
		answer(order);
		ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
		Activity addresses = Screens.open(asked.intent);
		assertEquals("选择收货地址", text(addresses, R.id.address_title));
		ListView list = (ListView) addresses.findViewById(R.id.select_address_listview);
		assertEquals("广东省广州市天河区天河路2号", shown(row(list, 1, R.id.item_address_address_tv)));
		list.performItemClick(null, 1, 1);
		returnTo(order, asked, addresses);
		answer(order);
		assertEquals("广东省广州市天河区天河路2号", text(order, R.id.shop_address));

		((CheckBox) order.findViewById(R.id.activity_order_detail_preferential_point_cb)).setChecked(true);
		assertEquals("54.20", text(order, R.id.activity_order_detail_total_price_tv));
		click(order, R.id.activity_order_detail_confirm_order_bt);
		Activity pay = started(order, "OrderPayActivity");
		assertEquals("54.20", text(pay, R.id.activity_order_pay_money_tv));
		click(pay, R.id.activity_order_pay_confirm_bt);
		assertEquals("请填写消费密码", toast());
		type(pay, R.id.activity_order_pay_pwd_ed, "000000");
		click(pay, R.id.activity_order_pay_confirm_bt);
		assertEquals("支付密码错误", toast());
		type(pay, R.id.activity_order_pay_pwd_ed, "654321");
		click(pay, R.id.activity_order_pay_confirm_bt);
		Activity paid = started(pay, "OrderPaySuccessedActivity");
		assertEquals(445.8, backend.user("10000001").get("Balance").getAsDouble(), 0.001);
		click(paid, R.id.activity_order_success_bt);
		String orders = Screens.page(shadowOf(paid).getNextStartedActivity().getStringExtra("url"), null);
		assertTrue(orders.contains("<h1>待发货订单</h1>") && orders.contains("坚果礼盒 规格:500g ×1 ￥52.00") && orders.contains("合计 ￥54.20"));
	}

	@Test
	public void aBuyNowPaymentKeepsTheCartAndThePaidCartOrdersLinesLeaveItForGood() {
		backend.find("cart", "CarId", "2").addProperty("ProductId", 1003);
		Screens.login("10000001", "123456");
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
		click(tabs.get(), R.id.activity_main_tab_shopping_car_rl);
		shadowOf(Looper.getMainLooper()).idle();
		ListView cart = (ListView) tabs.get().findViewById(R.id.shopping_cart_list);
		Wait.until(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == 2);
		Activity bought = buyNow("坚果", "坚果礼盒");
		Wait.until(() -> text(bought, R.id.activity_order_detail_total_price_tv).equals("62.00"));
		click(bought, R.id.activity_order_detail_confirm_order_bt);
		Activity payNow = started(bought, "OrderPayActivity");
		type(payNow, R.id.activity_order_pay_pwd_ed, "654321");
		click(payNow, R.id.activity_order_pay_confirm_bt);
		started(payNow, "OrderPaySuccessedActivity");
		tabs.pause().resume();
		Wait.until(() -> cart.getAdapter().getCount() == 2 && backend.table("cart").size() == 2);
		click(tabs.get(), R.id.shopping_cart_pay_head);
		Activity order = started(tabs.get(), "OrderDetailActivity");
		Wait.until(() -> text(order, R.id.order_express_price).equals("0.0"));
		assertEquals("127.00", text(order, R.id.activity_order_detail_total_price_tv));
		click(order, R.id.activity_order_detail_confirm_order_bt);
		Activity pay = started(order, "OrderPayActivity");
		type(pay, R.id.activity_order_pay_pwd_ed, "654321");
		click(pay, R.id.activity_order_pay_confirm_bt);
		started(pay, "OrderPaySuccessedActivity");
		assertEquals(500 - 62 - 127, backend.user("10000001").get("Balance").getAsDouble(), 0.001);
		Wait.until(() -> backend.table("cart").size() == 0);
		tabs.pause().resume();
		Wait.until(() -> tabs.get().findViewById(R.id.shop_cart_empty_view).getVisibility() == View.VISIBLE);
		assertEquals(0, cart.getAdapter().getCount());
		click(product("坚果", "坚果礼盒"), R.id.activity_product_detail_add_to_car_bt);
		Wait.until(() -> backend.table("cart").size() == 1);
		assertEquals(3, backend.table("cart").get(0).getAsJsonObject().get("CarId").getAsInt()); // the seed's ids 1 and 2 are not given again
	}

	/** Each region picker shows its chosen name whole, not cut by the picker's arrow (the default screen is 320dp wide). */
	private static void regionsShowWhole(Activity screen) {
		for (int id : new int[] {R.id.province_spinner, R.id.city_spinner, R.id.regon_spinner}) {
			TextView shown = (TextView) ((Spinner) screen.findViewById(id)).getSelectedView();
			assertTrue(shown.getPaint().measureText(shown.getText().toString())
					<= shown.getWidth() - shown.getTotalPaddingLeft() - shown.getTotalPaddingRight());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newUserAddsAnAddressFieldByFieldThenAShortBalanceOffersRecharge() {
		Screens.login("10000002", "abcdef");
		Activity order = buyNow("茶饮", "柠檬茶");
		Wait.until(() -> text(order, R.id.shop_address).equals("您还没有创建收货地址信息"));
		click(order, R.id.activity_order_detail_confirm_order_bt);
		assertEquals("请新建收货地址", toast());

		click(order, R.id.activity_delivery_address_ll);
		ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
		Activity create = Screens.open(asked.intent);
		answerAll(create);
		regionsShowWhole(create);
		String[][] steps = {{"", "请输入收货人姓名"}, {"李四", "请输入手机号码"}, {"1380000", "手机号码格式不正确"},
				{"13800000002", "请输入邮政编码"}, {"10001", "邮政编码格式不正确"}, {"100010", "详细地址"}};
		int[] fields = {0, R.id.new_address_person_name, R.id.new_address_mobile, R.id.new_address_mobile,
				R.id.new_address_zarcode, R.id.new_address_zarcode};
		for (int i = 0; i < steps.length; i++) {
			if (fields[i] != 0) {
				type(create, fields[i], steps[i][0]);
			}
			click(create, R.id.add_tv);
			assertEquals(steps[i][1], toast());
		}
		type(create, R.id.new_address_address, "王府井1号");
		click(create, R.id.add_tv);
		answer(create);
		returnTo(order, asked, create);
		assertEquals("北京市北京市东城区王府井1号", text(order, R.id.shop_address));
		Wait.until(() -> text(order, R.id.activity_order_detail_total_price_tv).equals("46.00"));

		click(order, R.id.activity_order_detail_confirm_order_bt);
		Activity pay = started(order, "OrderPayActivity");
		type(pay, R.id.activity_order_pay_pwd_ed, "111111");
		click(pay, R.id.activity_order_pay_confirm_bt);
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		Intent recharge = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayCzmActivity.class.getName(), recharge.getComponent().getClassName());
		assertEquals("orderPay", recharge.getStringExtra("logo"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editAndDeleteAnAddressFromTheChooser() {
		Screens.login("10000001", "123456");
		Activity order = buyNow("坚果", "坚果礼盒");
		Wait.until(() -> text(order, R.id.shop_address_name).equals("张三"));
		click(order, R.id.activity_delivery_address_ll);
		answer(order);
		Activity addresses = Screens.open(shadowOf(order).getNextStartedActivityForResult().intent);
		ListView list = (ListView) addresses.findViewById(R.id.select_address_listview);
		list.getChildAt(1).findViewById(R.id.item_address_edit_iv).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(addresses).getNextStartedActivityForResult();
		Activity edit = Screens.open(asked.intent);
		answerAll(edit);
		assertEquals("广州市", ((Spinner) edit.findViewById(R.id.city_spinner)).getSelectedItem());
		assertEquals("天河区", ((Spinner) edit.findViewById(R.id.regon_spinner)).getSelectedItem());
		regionsShowWhole(edit);
		type(edit, R.id.new_address_person_name, "王五");
		click(edit, R.id.new_address_confirm);
		answer(edit);
		returnTo(addresses, asked, edit);
		assertEquals("王五", shown(row(list, 1, R.id.item_address_name_tv)));
		assertEquals("王五", backend.find("addresses", "ConsigneeId", "2").get("ConsigneeName").getAsString());

		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(1).findViewById(R.id.item_address_delect_iv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		answer(addresses);
		assertEquals("删除成功", toast());
		assertEquals(1, list.getAdapter().getCount());
		assertNull(backend.find("addresses", "ConsigneeId", "2"));
	}

	@Test
	public void pickupFromTheNearestStoreOrOneChosenByCityOnTheMap() {
		Screens.login("10000001", "123456");
		Activity order = buyNow("坚果", "坚果礼盒");
		Wait.until(() -> text(order, R.id.activity_order_detail_total_price_tv).equals("62.00"));
		((CheckBox) order.findViewById(R.id.activity_order_detail_take_their_cb)).setChecked(true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("天河自提点", text(order, R.id.shop_address_name));
		assertEquals("52.00", text(order, R.id.activity_order_detail_total_price_tv));

		click(order, R.id.activity_delivery_address_ll);
		ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
		Activity stores = Screens.open(asked.intent);
		assertEquals("全部地址", text(stores, R.id.address_title));
		click(stores, R.id.address_title);
		PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) cities.getContentView().findViewById(R.id.pop_classification_gv);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		assertEquals("北京市", text(stores, R.id.address_title));
		ListView list = (ListView) stores.findViewById(R.id.select_address_listview);
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.item_address_map_iv).performClick();
		Activity map = started(stores, "BaiDuMapActivity");
		BaiduMap shown = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(1, ((List<?>) field(shown, "markers")).size());
		View window = (View) field(field(shown, "infoWindow"), "view");
		assertEquals("东城自提点", ((TextView) window.findViewById(R.id.dp)).getText().toString());

		list.performItemClick(null, 0, 0);
		returnTo(order, asked, stores);
		assertEquals("东城自提点", text(order, R.id.shop_address_name));
	}

	@Test
	public void aCartOrderTrimmedForPickupIsPaidAndOnlyItsOwnLinesLeaveTheCart() {
		ActivityController<MainTabActivity> tabs = cartOfThreeWith(1003);
		ListView cart = (ListView) tabs.get().findViewById(R.id.shopping_cart_list);
		Activity order = orderFromCart(tabs.get());
		assertEquals("共计:4件", text(order, R.id.shop_cart_product_number));
		CheckBox pickup = (CheckBox) order.findViewById(R.id.activity_order_detail_take_their_cb);
		pickup.setChecked(true);
		assertFalse(pickup.isChecked());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
		Activity trim = Screens.open(asked.intent);
		ListView list = (ListView) trim.findViewById(R.id.activity_order_product_list_detail_lv);
		int tea = -1;
		for (int i = 0; i < 3; i++) {
			if (shown(row(list, i, R.id.item_order_product_list_name_tv)).equals("柠檬茶")) {
				tea = i;
				assertEquals("自提门店:东城自提点", shown(row(list, i, R.id.item_order_product_list_stores_tv)));
			}
		}
		assertFalse(trim.findViewById(R.id.activity_order_product_list_detail_ok_tv).isEnabled());
		list.getChildAt(tea).findViewById(R.id.item_order_product_list_delete_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> trim.findViewById(R.id.activity_order_product_list_detail_ok_tv).isEnabled());
		assertEquals(2, list.getAdapter().getCount());
		click(trim, R.id.activity_order_product_list_detail_ok_tv);
		returnTo(order, asked, trim);
		assertEquals("共计:3件", text(order, R.id.shop_cart_product_number));
		assertTrue(pickup.isChecked());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("天河自提点", text(order, R.id.shop_address_name));
		assertEquals("127.00", text(order, R.id.activity_order_detail_total_price_tv));

		click(order, R.id.activity_order_detail_confirm_order_bt);
		Activity pay = started(order, "OrderPayActivity");
		type(pay, R.id.activity_order_pay_pwd_ed, "654321");
		click(pay, R.id.activity_order_pay_confirm_bt);
		started(pay, "OrderPaySuccessedActivity");
		assertEquals(500 - 127, backend.user("10000001").get("Balance").getAsDouble(), 0.001);
		Wait.until(() -> backend.table("cart").size() == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1002, backend.table("cart").get(0).getAsJsonObject().get("ProductId").getAsInt());
		tabs.pause().resume();
		Wait.until(() -> cart.getAdapter().getCount() == 1);
		assertEquals("柠檬茶", shown(row(cart, 0, R.id.shopping_cart_new_product_name)));
	}

	@Test
	public void theTrimListOpensWhenACartProductHasNoPickupStore() {
		Activity order = orderFromCart(cartOfThreeWith(1004).get());
		((CheckBox) order.findViewById(R.id.activity_order_detail_take_their_cb)).setChecked(true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Activity trim = Screens.open(shadowOf(order).getNextStartedActivityForResult().intent);
		ListView list = (ListView) trim.findViewById(R.id.activity_order_product_list_detail_lv);
		assertEquals(3, list.getAdapter().getCount());
	}

	/** Adds a third cart line of the product, logs in and opens the cart tab once its three lines show. */
	private ActivityController<MainTabActivity> cartOfThreeWith(int productId) {
		JsonObject line = backend.find("cart", "CarId", "2").deepCopy();
		line.addProperty("CarId", 3);
		line.addProperty("ProductId", productId);
		backend.table("cart").add(line);
		Screens.login("10000001", "123456");
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
		click(tabs.get(), R.id.activity_main_tab_shopping_car_rl);
		shadowOf(Looper.getMainLooper()).idle();
		ListView cart = (ListView) tabs.get().findViewById(R.id.shopping_cart_list);
		Wait.until(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == 3);
		return tabs;
	}

	/** Settles the cart's lines into an order, waiting for its deduction and each product's pickup stores. */
	private static Activity orderFromCart(MainTabActivity tabs) {
		click(tabs, R.id.shopping_cart_pay_head);
		Activity order = started(tabs, "OrderDetailActivity");
		Wait.until(() -> !text(order, R.id.p_yd_text).equals("数据正在加载中..."));
		Wait.until(() -> field(order, "mProductSupportStoreList") != null);
		return order;
	}

	private static Object field(Object of, String name) {
		try {
			Field f = of.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(of);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
