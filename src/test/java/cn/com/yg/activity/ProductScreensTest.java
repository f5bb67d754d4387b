package cn.com.yg.activity;

import static cn.com.yg.activity.Screens.click;
import static cn.com.yg.activity.Screens.next;
import static cn.com.yg.activity.Screens.text;
import static cn.com.yg.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.Flow;
import cn.com.yg.Wait;
import cn.com.yg.bean.GetProcuctClassficationResultBean.ProcuctClassficationModel;
import cn.com.yg.view.dialog.AddressManagerDialog;

/** The product screens, opened from a category list as the category tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		Flow.config(null, null);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Runs the NetWorkActivity that the screen started for a result and hands the result back to it. */
	static void answer(Activity from) {
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		NetWorkActivity network = Robolectric.buildActivity(NetWorkActivity.class, asked.intent).setup().get();
		Wait.until(network::isFinishing);
		shadowOf(from).receiveResult(asked.intent, shadowOf(network).getResultCode(), shadowOf(network).getResultIntent());
	}

	/** Answers the NetWorkActivity requests the screen makes one after another, until it makes no more. */
	static void answerAll(Activity from) {
		for (shadowOf(Looper.getMainLooper()).idle(); shadowOf(from).peekNextStartedActivityForResult() != null
				&& shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()
						.equals(NetWorkActivity.class.getName()); shadowOf(Looper.getMainLooper()).idle()) {
			answer(from);
		}
	}

	/** Opens the screen of this name that the activity started last (skipping what it started before). */
	static <T extends Activity> T started(Activity from, String screen) {
		Wait.until(() -> {
			Intent next;
			while ((next = shadowOf(from).peekNextStartedActivity()) != null
					&& !next.getComponent().getClassName().endsWith("." + screen)) {
				shadowOf(from).getNextStartedActivity();
			}
			return next != null;
		});
		return next(from);
	}

	static View row(ListView list, int position, int id) {
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/** Opens the product list as the category tab does: the first-level category, then its entry in the grid. */
	static Activity category(String first, String entry) {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		click(main, R.id.activity_main_tab_product_list_rl);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView firsts = (AbsListView) main.findViewById(R.id.fragment_classification_of_product_lv);
		Wait.until(() -> firsts.getAdapter() != null && firsts.getAdapter().getCount() == 3);
		firsts.performItemClick(null, position(firsts, first), 0);
		AbsListView grid = (AbsListView) main.findViewById(R.id.fragment_classification_of_product_sghg);
		grid.performItemClick(null, position(grid, entry), 0);
		return started(main, "ClassProductActivity");
	}

	private static int position(AbsListView list, String typeName) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof ProcuctClassficationModel && ((ProcuctClassficationModel) item).getTypeName().equals(typeName)) {
				return i;
			}
		}
		throw new AssertionError("no category " + typeName);
	}

	static Activity product(String entry, String name) {
		Activity list = category("食品", entry);
		ListView lv = (ListView) list.findViewById(R.id.class_product_search_word_listview);
		Wait.until(() -> lv.getAdapter().getCount() > 0);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (shown(row(lv, i, R.id.product_search_word_order_item_1_name)).equals(name)) {
				lv.performItemClick(null, i, i);
			}
		}
		Activity detail = started(list, "ProductDetailActivity");
		Wait.until(() -> text(detail, R.id.product_new_source_VIPprice).startsWith("VIP"));
		return detail;
	}

	static String shown(View view) {
		return ((android.widget.TextView) view).getText().toString();
	}

	private void addProduct(int id, double price, int sales) {
		JsonObject p = backend.data.getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
		p.addProperty("ProductId", id);
		p.addProperty("ProductName", "零食" + id);
		p.addProperty("Price", price);
		p.addProperty("Sales", sales);
		backend.table("products").add(p);
	}

	@Test
	public void categoryListSortsByPriceOrSalesAndLoadsTheNextPage() {
		for (int i = 1; i <= 10; i++) {
			addProduct(2000 + i, 10 + i, 500 - i);
		}
		Activity list = category("食品", "坚果");
		ListView lv = (ListView) list.findViewById(R.id.class_product_search_word_listview);
		Wait.until(() -> lv.getAdapter().getCount() == 10);
		assertEquals("坚果", text(list, R.id.class_product_title));
		assertEquals("￥11.00", shown(row(lv, 0, R.id.product_search_word_order_item_1_price)));

		lv.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		((AbsListView.OnScrollListener) list).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Wait.until(() -> lv.getAdapter().getCount() == 11);
		assertEquals("坚果礼盒", shown(row(lv, 10, R.id.product_search_word_order_item_1_name)));

		click(list, R.id.class_product_select_type01);
		Wait.until(() -> lv.getAdapter().getCount() == 10);
		assertEquals("￥58.00", shown(row(lv, 0, R.id.product_search_word_order_item_1_price)));
		click(list, R.id.class_product_select_type02);
		Wait.until(() -> lv.getAdapter().getCount() == 10);
		assertEquals("坚果礼盒", shown(row(lv, 0, R.id.product_search_word_order_item_1_name)));
	}

	@Test
	public void productPageShowsVipPriceFreightAndReviewsAndRepricesOnAProperty() {
		Screens.login("10000001", "123456");
		Activity detail = product("坚果", "坚果礼盒");
		assertEquals("坚果礼盒", text(detail, R.id.product_new_source_name));
		assertEquals("六种坚果", text(detail, R.id.sub_title_tv));
		assertEquals("1/2", text(detail, R.id.product_image_page_text));
		assertEquals("VIP价格:￥52.00", text(detail, R.id.product_new_source_VIPprice));
		assertEquals("销售价格:￥58.00", text(detail, R.id.product_new_source_price));
		Wait.until(() -> text(detail, R.id.product_select_address_message).startsWith("运费"));
		assertEquals("北京市北京市东城区东长安街1号", text(detail, R.id.activity_product_detail_shipping_address));
		assertEquals("运费￥10.00，满99元包邮", text(detail, R.id.product_select_address_message));
		Wait.until(() -> !text(detail, R.id.evaluate_con).isEmpty());
		assertEquals("( 3 )", text(detail, R.id.product_evaluate_all));
		assertEquals("( 1 )", text(detail, R.id.product_evaluate_h));
		assertEquals("包装破了", text(detail, R.id.evaluate_con));

		click(detail, R.id.activity_product_detail_shipping_address);
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AddressManagerDialog);
		ListView addresses = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address_manager_lv);
		assertEquals("上门自提", shown(row(addresses, 2, R.id.item_dialog_address_manager_tv)));
		addresses.performItemClick(null, 2, 2);
		Wait.until(() -> text(detail, R.id.product_select_address_message).equals("无运费"));
		assertTrue(detail.findViewById(R.id.activity_product_detail_buy_bt).isEnabled());

		GridView sizes = (GridView) detail.findViewById(R.id.product_new_buy_property);
		assertEquals(2, sizes.getAdapter().getCount());
		sizes.performItemClick(null, 1, 1);
		assertEquals("加载中...", text(detail, R.id.product_new_source_VIPprice));
		Wait.until(() -> text(detail, R.id.product_new_source_VIPprice).startsWith("VIP"));
		assertEquals("VIP价格:￥98.00", text(detail, R.id.product_new_source_VIPprice));
		assertEquals("销售价格:￥108.00", text(detail, R.id.product_new_source_price));

		click(detail, R.id.activity_product_detail_vip_remark_tv);
		Dialog tiers = ShadowDialog.getLatestDialog();
		ListView tierList = (ListView) tiers.findViewById(R.id.dialog_vip_remark_lv);
		assertEquals("￥98.00", shown(row(tierList, 0, R.id.item_vip_remark_acoumt_tv)));
	}

	@Test
	public void addToCartCountsTheBadgeUpAndConstantProductAddsAndRemoves() {
		Screens.login("10000001", "123456");
		Activity detail = product("坚果", "坚果礼盒");
		Wait.until(() -> text(detail, R.id.shopping_cart_product_number_1).equals("3"));
		click(detail, R.id.activity_product_detail_add_to_car_bt);
		Wait.until(() -> text(detail, R.id.shopping_cart_product_number_1).equals("4"));
		assertEquals(3, backend.find("cart", "CarId", "1").get("BuyNum").getAsInt());

		click(detail, R.id.activity_product_detail_collect_bt);
		answer(detail);
		assertEquals("已添加为常购商品", toast());
		assertTrue(has("constantProducts", 1001));
		click(detail, R.id.activity_product_detail_collect_bt);
		answer(detail);
		assertFalse(has("constantProducts", 1001));
	}

	private boolean has(String table, int productId) {
		for (JsonElement e : backend.table(table)) {
			if (e.getAsJsonObject().get("ProductId").getAsInt() == productId) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void qrCodePageAndPicturesAreShownAndSaved() {
		Screens.login("10000001", "123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity detail = product("坚果", "坚果礼盒");
		click(detail, R.id.activity_product_detail_share_iv);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_one).performClick();
		Activity code = started(detail, "ProductCodeActivity");
		assertEquals("坚果礼盒", text(code, R.id.product_code_product_name));
		Wait.until(() -> ((ImageView) code.findViewById(R.id.product_code_product_ico)).getDrawable() != null);
		Wait.until(() -> text(code, R.id.product_code_remark).contains("扫一扫"));
		ImageView qr = (ImageView) code.findViewById(R.id.product_code_image);
		Wait.until(() -> qr.getDrawable() instanceof BitmapDrawable);
		click(code, R.id.product_code_more_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_one).performClick();
		assertEquals("保存成功", toast());

		ViewPager pager = (ViewPager) detail.findViewById(R.id.activity_product_detail_images_vp);
		pager.getChildAt(1).findViewById(R.id.product_new_picture_item).performClick();
		Activity pictures = started(detail, "ProductImagesActivity");
		assertEquals("坚果礼盒", text(pictures, R.id.product_images_title));
		assertEquals("2/2", text(pictures, R.id.product_images_page_text));
		ImageView shown = (ImageView) ((ViewPager) pictures.findViewById(R.id.product_images_gallery)).findViewWithTag(1)
				.findViewById(R.id.product_images_item);
		Wait.until(() -> shown.getDrawable() instanceof BitmapDrawable);
		click(pictures, R.id.save_image);
		assertEquals("保存成功", toast());
	}

	@Test
	public void sharingToWeChatFromTheThirdPictureTakesThePictureOnShow() {
		// Three pictures no earlier test loaded: Glide keeps a load that a finished test left unanswered,
		// and a later request for the same picture waits on it.
		JsonArray pictures = new JsonArray();
		for (String name : new String[] {"p1001x", "p1001y", "p1001z"}) {
			pictures.add(name);
		}
		backend.find("products", "ProductId", "1001").add("Pictures", pictures);
		Activity detail = product("坚果", "坚果礼盒");
		ViewPager pager = (ViewPager) detail.findViewById(R.id.activity_product_detail_images_vp);
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		Wait.until(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (((ImageView) pager.getChildAt(i).findViewById(R.id.product_new_picture_item)).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});
		ResolveInfo weChat = new ResolveInfo();
		weChat.activityInfo = new ActivityInfo();
		weChat.activityInfo.packageName = "com.tencent.mm";
		weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
		shadowOf(detail.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), weChat);
		click(detail, R.id.activity_product_detail_share_iv);
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.dialog_item_two).performClick();
		assertFalse(share.isShowing());
	}

	@Test
	public void allReviewsByTabWithPaging() {
		Screens.login("10000001", "123456");
		JsonArray votes = backend.table("votes");
		for (int i = 0; i < 11; i++) {
			JsonObject v = votes.get(0).getAsJsonObject().deepCopy();
			v.addProperty("VoteId", 100 + i);
			v.addProperty("Content", "好评" + i);
			votes.add(v);
		}
		Activity detail = product("坚果", "坚果礼盒");
		Wait.until(() -> text(detail, R.id.product_evaluate_all).equals("( 14 )"));
		click(detail, R.id.see_all_evaluate);
		answer(detail);
		Activity reviews = started(detail, "EvaluateListActivity");
		assertEquals("商品\"坚果礼盒\"全部评价", text(reviews, R.id.vote_product_name));
		assertEquals("86%", text(reviews, R.id.evalute_good_rate));
		ListView list = (ListView) reviews.findViewById(R.id.evaluate_list_view);
		assertEquals(10, list.getAdapter().getCount());

		View scroll = reviews.findViewById(R.id.myScrollView);
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Wait.until(() -> list.getAdapter().getCount() == 14);

		click(reviews, R.id.evaluate_low_view);
		answer(reviews);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("包装破了", shown(row(list, 0, R.id.vote_content)));
	}

	@Test
	public void aGuestSeesTheLowestVipPriceAndIsAskedToLogInToBuy() {
		Activity detail = product("茶饮", "柠檬茶");
		assertEquals("销售价格:￥36.00", text(detail, R.id.product_new_source_price));
		assertEquals("VIP价格:￥33.00起", text(detail, R.id.product_new_source_VIPprice));
		Wait.until(() -> text(detail, R.id.activity_product_detail_shipping_address).equals("上门自提"));
		assertFalse(detail.findViewById(R.id.activity_product_detail_shipping_address).isEnabled());
		click(detail, R.id.activity_product_detail_add_to_car_bt);
		assertEquals(LoginNewActivity.class.getName(),
				shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
