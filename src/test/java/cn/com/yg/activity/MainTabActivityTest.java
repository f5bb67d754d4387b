package cn.com.yg.activity;

import static cn.com.yg.Flow.config;
import static cn.com.yg.Flow.follow;
import static cn.com.yg.Flow.network;
import static cn.com.yg.Flow.nextStarted;
import static cn.com.yg.Flow.toast;
import static cn.com.yg.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.activity.address.AddressManagerActivity;
import cn.com.yg.activity.order.OrderDetailActivity;
import cn.com.yg.bean.GetProcuctClassficationResultBean.ProcuctClassficationModel;
import cn.com.yg.constant.Constant;

import com.lidroid.xutils.http.HttpHandler;

/** The main tabs: switching and Back, the category, cart, user and more tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
	private Backend backend;
	private MainTabActivity main;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		Constant.tabNumber = 1;
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	private void open(String user, String password) {
		config(user, password);
		main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean shows(int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private AbsListView list(int id) {
		waitFor(() -> main.findViewById(id) != null && ((AbsListView) main.findViewById(id)).getAdapter() != null
				&& ((AbsListView) main.findViewById(id)).getAdapter().getCount() > 0);
		return (AbsListView) main.findViewById(id);
	}

	/** Waits until the app's requests have all answered, such as the cart's two loads when its tab opens. */
	private static void answered() throws ReflectiveOperationException {
		Field executor = HttpHandler.class.getDeclaredField("EXECUTOR");
		executor.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
		waitFor(() -> requests.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int listId, int position, int id) {
		AbsListView list = list(listId);
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void aGuestIsAskedToLogInForCartAndUserAndBackTwiceExits() {
		open(null, null);
		click(R.id.activity_main_tab_shopping_car_rl);
		assertEquals(LoginNewActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(R.id.activity_main_tab_user_center_rl);
		assertEquals(LoginNewActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(shows(R.id.myhome));

		click(R.id.activity_main_tab_more_rl);
		assertTrue(shows(R.id.my_more));
		main.onBackPressed();
		assertTrue(shows(R.id.myhome));
		main.onBackPressed();
		assertEquals("再按一次,退出应用", toast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void everyCategoryTheTabOffersOpensAListWithProducts() {
		open(null, null);
		click(R.id.activity_main_tab_product_list_rl);
		AbsListView first = list(R.id.fragment_classification_of_product_lv);
		waitFor(() -> first.getAdapter().getCount() == 3);
		List<String> opened = new ArrayList<String>();
		for (int f = 1; f < 3; f++) {
			first.performItemClick(null, f, f);
			AbsListView grid = list(R.id.fragment_classification_of_product_sghg);
			assertTrue(shows(R.id.fragment_classification_of_product_sghg));
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				Object item = grid.getAdapter().getItem(i);
				if (item instanceof ProcuctClassficationModel) {
					grid.performItemClick(null, i, i);
					ClassProductActivity products = follow(ClassProductActivity.class);
					assertEquals(((ProcuctClassficationModel) item).getTypeId(), products.getIntent().getIntExtra("typeId", 0));
					ListView rows = (ListView) products.findViewById(R.id.class_product_search_word_listview);
					waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
					opened.add(products.getIntent().getStringExtra("typeName"));
				}
			}
		}
		assertEquals(Arrays.asList("坚果", "糖果", "茶饮", "洗衣"), opened);
	}

	@Test
	public void theCartChangesQuantitiesWithinItsLimitsDeletesAndChecksOut() throws Exception {
		open("10000001", "123456");
		click(R.id.activity_main_tab_shopping_car_rl);
		list(R.id.shopping_cart_list);
		answered();
		assertEquals("3件", ((TextView) main.findViewById(R.id.shopping_cart_number)).getText().toString());

		row(R.id.shopping_cart_list, 1, R.id.cart_add).performClick();
		network(main);
		assertEquals("4件", ((TextView) main.findViewById(R.id.shopping_cart_number)).getText().toString());
		assertEquals("4", ((TextView) main.findViewById(R.id.activity_main_tab_shopping_car_number_tv)).getText().toString());

		row(R.id.shopping_cart_list, 1, R.id.cart_count).performClick();
		AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(typed).getView()).setText("10001");
		typed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("输入的数量不合法，请重新输入", toast());

		row(R.id.shopping_cart_list, 0, R.id.cart_min).performClick();
		network(main);
		row(R.id.shopping_cart_list, 0, R.id.cart_min).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		network(main);
		assertEquals(1, list(R.id.shopping_cart_list).getAdapter().getCount());
		assertEquals(1, backend.table("cart").size());

		click(R.id.shopping_cart_pay_head);
		Intent order = nextStarted();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(1, ((ArrayList<?>) order.getSerializableExtra("orderdetailactivity_args_shoppingcarproducts")).size());
	}

	@Test
	public void theCartBadgeShows99PlusAfterAQuantityChangeAbove99() throws Exception {
		open("10000001", "123456");
		click(R.id.activity_main_tab_shopping_car_rl);
		list(R.id.shopping_cart_list);
		answered();
		row(R.id.shopping_cart_list, 1, R.id.cart_count).performClick();
		AlertDialog typed = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(typed).getView()).setText("120");
		typed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		network(main);
		assertEquals("99+", ((TextView) main.findViewById(R.id.activity_main_tab_shopping_car_number_tv)).getText().toString());
	}

	@Test
	public void theUserTabShowsTheUserManagesAddressesAndLogsOut() {
		open("10000001", "123456");
		click(R.id.activity_main_tab_user_center_rl);
		assertEquals("张三", ((TextView) main.findViewById(R.id.user_centre_name_tv)).getText().toString());
		assertEquals("余额：￥500.00", ((TextView) main.findViewById(R.id.user_centre_balance_tv)).getText().toString());

		ListView functions = (ListView) list(R.id.user_centre_function_lv);
		functions.performItemClick(null, 0, 0);
		network(main);
		AddressManagerActivity addresses = follow(AddressManagerActivity.class);
		assertEquals("管理收货地址", ((TextView) addresses.findViewById(R.id.address_title)).getText().toString());
		assertTrue(((ListView) addresses.findViewById(R.id.select_address_listview)).getAdapter().getCount() > 0);

		click(R.id.user_centre_logout_bt);
		assertFalse(Constant.dtnInfo.isLogoned());
		assertTrue(shows(R.id.myhome));
	}

	@Test
	public void theMoreTabOpensFeedbackAfterLoginAboutHelpAndTheCustomiseTip() {
		open(null, null);
		click(R.id.activity_main_tab_more_rl);
		click(R.id.fragment_more_feedback_ll);
		assertEquals(LoginNewActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(R.id.fragment_more_about_ll);
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(R.id.fragment_more_help_ll);
		assertEquals("http://help.app.example/", nextStarted().getStringExtra("url"));
		click(R.id.fragment_more_tip_ll);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("定制服务请联系客服", ((TextView) tip.findViewById(R.id.more_dialog_text)).getText().toString());
	}
}
