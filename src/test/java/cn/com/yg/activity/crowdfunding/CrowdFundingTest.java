package cn.com.yg.activity.crowdfunding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.Wait;
import cn.com.yg.activity.PaySuccessFulActivity;
import cn.com.yg.activity.Screens;
import cn.com.yg.bean.CrowdFundingNavClassificationBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.wxapi.WXPayEntryActivity;

/**
 * The crowdfunding screens, opened as the home feature "mtzc" opens them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CrowdFundingTest {

	private Backend backend;

	@Before
	public void logIn() throws Exception {
		backend = logIn("10000001", "123456");
	}

	/** Starts the backend stand-in, loads the app config and logs in, as the splash does. */
	public static Backend logIn(String user, String password) throws Exception {
		Backend backend = Backend.start();
		Screens.login(user, password);
		return backend;
	}

	@After
	public void stop() {
		closeAll();
		backend.stop();
		for (String p : new String[] {"lat", "lng", "province", "city", "addr"}) {
			System.clearProperty("baidu.location." + p);
		}
	}

	private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

	/** Destroys the screens a test opened, so their fragments leave the EventBus. */
	public static void closeAll() {
		for (ActivityController<? extends Activity> screen : OPENED) {
			screen.pause().stop().destroy();
		}
		OPENED.clear();
	}

	/** Opens a screen with the Intent its caller gives. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type,
				intent.setClass(RuntimeEnvironment.getApplication(), type));
		OPENED.add(controller);
		return controller.setup().get();
	}

	/** The screen the activity started last. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int count(Activity activity, int id) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** Opens a navigation bar item's popup and picks the entry with this title. */
	static void choose(Activity home, int item, String title) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.activity_crowd_funding_nbv)).getChildAt(0);
		bar.getChildAt(item).performClick();
		AdapterView<?> grid = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_classification_gv);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((CrowdFundingNavClassificationBean) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + title);
	}

	static String row(Activity activity, int listId, int position, int textId) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		return text(list.getAdapter().getView(position, null, list), textId);
	}

	@Test
	public void browseProductsAndStoresFilteredSortedAndByDistanceFromTheFix() {
		System.setProperty("baidu.location.lat", "39.915");
		System.setProperty("baidu.location.lng", "116.404");
		System.setProperty("baidu.location.province", "北京市");
		System.setProperty("baidu.location.city", "北京市");
		System.setProperty("baidu.location.addr", "东城区王府井大街");
		Activity home = open(CrowdFundingActivity.class, new Intent().putExtra("type", "MT"));
		int grid = R.id.fragment_crowd_funding_all_products_gv;
		Wait.until(() -> count(home, grid) == 2);
		assertEquals("咖啡馆众筹份额", row(home, grid, 0, R.id.goods_title));

		choose(home, 0, "文化");
		assertEquals(1, count(home, grid));
		assertEquals("书店众筹份额", row(home, grid, 0, R.id.goods_title));
		choose(home, 0, "全部商品");
		Wait.until(() -> count(home, grid) == 2);
		choose(home, 2, "价格最低");
		assertEquals("50.00元/个   1个起  ", row(home, grid, 0, R.id.goods_price));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("北京市北京市东城区王府井大街", text(home.getWindow().getDecorView(), R.id.activity_crowd_funding_gps_tv));
		home.findViewById(R.id.activity_crowd_funding_fragment_stores).performClick();
		int stores = R.id.fragment_crowd_funding_all_stores_lv;
		Wait.until(() -> count(home, stores) == 2);
		choose(home, 2, "离我最近");
		assertEquals("东城咖啡馆", row(home, stores, 0, R.id.item_crowd_funding_all_stores_name_tv));
		assertEquals("< 1 公里", row(home, stores, 0, R.id.item_crowd_funding_all_stores_distatnce_tv));
		choose(home, 1, "广州市");
		Wait.until(() -> count(home, stores) == 1);
		assertEquals("天河书店", row(home, stores, 0, R.id.item_crowd_funding_all_stores_name_tv));
	}

	/** The next screen the activity started for a result that is of this class. */
	static Intent startedForResult(Activity activity, String screen) {
		Intent[] found = new Intent[1];
		Wait.until(() -> {
			ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			if (started != null && started.intent.getComponent().getClassName().equals(screen)) {
				found[0] = started.intent;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** A store's products, as the store list opens them, and the product page its grid opens. */
	static Activity productPage() {
		Activity products = open(CrowdFundingProductActivity.class, new Intent().putExtra("store_id", "81")
				.putExtra("title", "东城咖啡馆"));
		int grid = R.id.fragment_crowd_funding_all_products_gv;
		Wait.until(() -> count(products, grid) == 1);
		AdapterView<?> list = (AdapterView<?>) products.findViewById(grid);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity page = next(products);
		Wait.until(() -> text(page.getWindow().getDecorView(), R.id.tv_shuangli2).equals("咖啡馆众筹份额"));
		return page;
	}

	@Test
	public void chooseTheQuantityPayFromTheBalanceAndSeeTheOrderTheHeatAndTheMembersTransfers() {
		Activity page = productPage();
		View root = page.getWindow().getDecorView();
		assertEquals("100.00元", text(root, R.id.tv_shuangli32));
		assertEquals("2", text(root, R.id.tv_shuangli33));
		assertEquals("￥200.00元", text(root, R.id.tv_xiaojify2));

		page.findViewById(R.id.shuliang2).performClick();
		Dialog amount = ShadowDialog.getLatestDialog();
		assertEquals("1", text(amount.getWindow().getDecorView(), R.id.edshuliang2));
		amount.findViewById(R.id.jia2).performClick();
		assertEquals("4", text(amount.getWindow().getDecorView(), R.id.hjsl));
		amount.findViewById(R.id.tkqd).performClick();
		assertEquals("4", text(root, R.id.tv_shuangli33));
		assertEquals("￥400.00元", text(root, R.id.tv_xiaojify2));

		page.findViewById(R.id.crowd_funding_pay_consumption).performClick();
		page.findViewById(R.id.activity_crowd_funding_product_confirm_bug_bt).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		password.findViewById(R.id.bu_pay).performClick();
		assertEquals("请填写消费密码", ShadowToast.getTextOfLatestToast());
		((TextView) password.findViewById(R.id.et_view)).setText("654321");
		password.findViewById(R.id.bu_pay).performClick();
		Wait.until(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent paid = shadowOf(page).getNextStartedActivity();
		String receipt = paid.getStringExtra("jyxq");
		assertTrue(receipt, receipt.startsWith("￥400.00元|咖啡馆众筹份额|"));
		assertTrue(receipt, receipt.endsWith("|支付成功|消费额支付"));
		assertEquals(100.0, backend.user("10000001").get("Balance").getAsDouble(), 0.001);

		Activity success = open(PaySuccessFulActivity.class, paid);
		success.findViewById(R.id.ddxqcg).performClick();
		String orders = Screens.page(shadowOf(success).getNextStartedActivity().getStringExtra("url"), null);
		View done = success.getWindow().getDecorView();
		assertTrue(orders, orders.contains("<h1>我的订单</h1><p>" + text(done, R.id.tv_jydh2) + " 东城咖啡馆 咖啡馆众筹份额 ￥400.00 "
				+ text(done, R.id.tv_jysj2) + " 已支付</p>"));
		page.findViewById(R.id.activity_crowd_funding_product_hate_tv).performClick();
		String heat = Screens.page(shadowOf(page).getNextStartedActivity().getStringExtra("url"), null);
		assertTrue(heat, heat.contains("<h1>咖啡馆众筹份额</h1><p>门店：东城咖啡馆</p><p>已众筹 1 笔，4 份，共 ￥400.00"));
		Activity home = open(CrowdFundingActivity.class, new Intent().putExtra("type", "MT"));
		home.findViewById(R.id.activity_crowd_funding_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_transfer).performClick();
		String transfers = Screens.page(shadowOf(home).getNextStartedActivity().getStringExtra("url"), null);
		assertTrue(transfers, transfers.contains("<h1>转账记录</h1><p>张三　会员号 10000001</p>"
				+ "<p>2016-06-01 15:20:00 转出给 10000005 咖啡馆众筹份额 1 份</p><p>2016-06-12 09:30:00 转入自 10000007 书店众筹份额 2 份</p>"));
		Constant.dtnInfo.setDtn("10000002");
		home.findViewById(R.id.activity_crowd_funding_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_transfer).performClick();
		transfers = Screens.page(shadowOf(home).getNextStartedActivity().getStringExtra("url"), null);
		assertTrue(transfers, transfers.contains("<h1>转账记录</h1><p>李四　会员号 10000002</p><p>暂无转账记录</p>"));
	}

	@Test
	public void pingChannelsAndTheBankCardAnswerUnpaidAndSharingFindsNoWeChat() {
		Activity page = productPage();
		page.findViewById(R.id.activity_crowd_funding_product_confirm_bug_bt).performClick();
		Intent charge = startedForResult(page, WXPayEntryActivity.class.getName());
		assertTrue(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"channel\":\"wx\""));
		Activity ping = Robolectric.buildActivity(WXPayEntryActivity.class, charge).setup().get();
		shadowOf(page).receiveResult(charge, Activity.RESULT_OK,
				shadowOf(ping).getResultIntent());
		Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		page.findViewById(R.id.crowd_funding_pay_card).performClick();
		page.findViewById(R.id.activity_crowd_funding_product_confirm_bug_bt).performClick();
		Intent hr = startedForResult(page, CrowdFundingProductHrPayActivity.class.getName());
		assertEquals("200.00", hr.getStringExtra("amount"));
		assertEquals(14, hr.getStringExtra("OrderTime").length());

		page.findViewById(R.id.iv_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.dialog_item_two).performClick();
		assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchProductsOrStoresByTheTypedWord() {
		Activity home = open(CrowdFundingActivity.class, new Intent().putExtra("type", "MT"));
		home.findViewById(R.id.activity_crowd_funding_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_search).performClick();
		Activity search = next(home);
		View choices = search.findViewById(R.id.activity_crowd_funding_search_ll);
		assertEquals(View.GONE, choices.getVisibility());
		((TextView) search.findViewById(R.id.activity_crowd_funding_search_input_ed)).setText("书店");
		assertEquals("搜索商品：书店", text(choices, R.id.activity_crowd_funding_search_product_tv));

		search.findViewById(R.id.activity_crowd_funding_search_product_tv).performClick();
		Activity products = next(search);
		Wait.until(() -> count(products, R.id.fragment_crowd_funding_all_products_gv) == 1);
		assertEquals("书店众筹份额", row(products, R.id.fragment_crowd_funding_all_products_gv, 0, R.id.goods_title));

		search.findViewById(R.id.activity_crowd_funding_search_stores_tv).performClick();
		Activity stores = next(search);
		Wait.until(() -> count(stores, R.id.fragment_crowd_funding_all_stores_lv) == 1);
		assertEquals("天河书店", row(stores, R.id.fragment_crowd_funding_all_stores_lv, 0,
				R.id.item_crowd_funding_all_stores_name_tv));
	}
}
