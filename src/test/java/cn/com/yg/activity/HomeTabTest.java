package cn.com.yg.activity;

import static cn.com.yg.Flow.config;
import static cn.com.yg.Flow.follow;
import static cn.com.yg.Flow.network;
import static cn.com.yg.Flow.nextStarted;
import static cn.com.yg.Flow.toast;
import static cn.com.yg.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brareza.Zxing.Demo.QrCodeScanActivity;
import com.eltetor.CityChoiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.activity.crowdfunding.CrowdFundingActivity;
import cn.com.yg.activity.hongbao.TakeHongBaoActivity;
import cn.com.yg.bean.HomePageFeatureBean;
import cn.com.yg.bean.HomePageProduct;
import cn.com.yg.constant.Constant;
import cn.com.yg.utils.SpToolsUtils;

/** The home tab: its features, the no-network bar, the city, search, scan and the phone top-up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Backend backend;
	private MainTabActivity main;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		Constant.tabNumber = 1;
	}

	@After
	public void stopBackend() {
		System.clearProperty("camera.frame");
		System.clearProperty("camera.text");
		for (String p : new String[] {"lat", "lng", "city"}) {
			System.clearProperty("baidu.location." + p);
		}
		backend.stop();
	}

	private void open(String user, String password) {
		config(user, password);
		main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachFeatureOpensItsScreenAndAsksAGuestToLogIn() {
		open("10000001", "123456");
		Map<String, Class<?>> screens = new HashMap<String, Class<?>>();
		screens.put("czm", CardTypeActivity.class);
		screens.put("lqhb", TakeHongBaoActivity.class);
		screens.put("mtzc", CrowdFundingActivity.class);
		screens.put("pezc", CrowdFundingActivity.class);
		screens.put("yqhy", InviteFriendActivity.class);
		screens.put("yxh2", YouXiangHuiStoreListActivity.class);
		screens.put("zfbcv", MobileAddMoneyActivity.class);
		GridView features = (GridView) main.findViewById(R.id.home_grid);
		assertEquals(12, features.getAdapter().getCount());
		for (int i = 0; i < features.getAdapter().getCount(); i++) {
			String name = ((HomePageFeatureBean) features.getAdapter().getItem(i)).getFunName();
			features.performItemClick(null, i, i);
			if (name.equals("yxh")) {
				assertEquals(View.VISIBLE, main.findViewById(R.id.activity_goods_list).getVisibility());
				assertEquals(View.GONE, main.findViewById(R.id.myhome).getVisibility());
			} else {
				Class<?> screen = screens.containsKey(name) ? screens.get(name) : WebActivity.class;
				assertEquals(name, screen.getName(), nextStarted().getComponent().getClassName());
			}
		}
		Constant.dtnInfo = new cn.com.yg.bean.DTNInfo();
		features.performItemClick(null, 0, 0);
		assertEquals(LoginNewActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void postersAndHotProductsShowAndTheNoNetworkBarFollowsTheConnection() {
		open(null, null);
		waitFor(() -> ((GridView) main.findViewById(R.id.home_tj_gridview)).getAdapter().getCount() == 3); // 深圳's, the city taken when none is located
		ViewFlipper ticker = (ViewFlipper) main.findViewById(R.id.fragment_home_page_vf);
		waitFor(() -> ticker.getChildCount() == 1);
		assertEquals("新用户注册送红包", ((TextView) ticker.getChildAt(0)).getText().toString());
		ViewGroup banner = (ViewGroup) main.findViewById(R.id.fragment_home_page_banner);
		assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
		TextView bar = (TextView) main.findViewById(R.id.connect_view);
		assertEquals(View.GONE, bar.getVisibility());
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> bar.getVisibility() == View.VISIBLE && bar.getTranslationY() == 0);
	}

	private void chooseCity(String pinyin) {
		click(main, R.id.fragment_home_page_city_tv);
		Intent request = nextStarted();
		CityChoiceActivity cities = Robolectric.buildActivity(CityChoiceActivity.class, request).setup().get();
		ListView list = (ListView) cities.findViewById(R.id.activity_city_choice_list_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 3 * 2);
		((TextView) cities.findViewById(R.id.activity_city_choice_list_serach_edit)).setText(pinyin);
		waitFor(() -> list.getAdapter().getCount() == 1 + 2);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertTrue(cities.isFinishing());
		shadowOf(main).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
	}

	private String hotProducts() {
		GridView grid = (GridView) main.findViewById(R.id.home_tj_gridview);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.append(i == 0 ? "" : ",").append(((HomePageProduct.ProductList) grid.getAdapter().getItem(i)).getProductName());
		}
		return names.toString();
	}

	private String city() {
		return ((TextView) main.findViewById(R.id.fragment_home_page_city_tv)).getText().toString();
	}

	@Test
	public void theHotProductsAreTheLocatedCitysThenTheChosenCitysOnTheNextStartToo() {
		System.setProperty("baidu.location.lat", "23.13");
		System.setProperty("baidu.location.lng", "113.32");
		System.setProperty("baidu.location.city", "广州市");
		open(null, null);
		waitFor(() -> city().equals("广州") && hotProducts().equals("坚果礼盒,洗衣液"));
		assertTrue(SpToolsUtils.getString(main, "save_select_city", "").contains("\"201\""));
		chooseCity("bj");
		assertEquals("北京", city());
		waitFor(() -> hotProducts().equals("柠檬茶,坚果礼盒,水果糖"));
		main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
		waitFor(() -> hotProducts().equals("柠檬茶,坚果礼盒,水果糖"));
		assertEquals("北京", city());
	}

	@Test
	public void searchFindsProductsByWord() {
		open(null, null);
		click(main, R.id.search_tv);
		SearchActivity search = follow(SearchActivity.class);
		click(search, R.id.search_activity_btn);
		assertEquals("请输入搜索关键词", toast());
		((TextView) search.findViewById(R.id.search_activity_et)).setText("茶");
		click(search, R.id.search_activity_btn);
		network(search);
		ProductsSearchWordActivity results = follow(ProductsSearchWordActivity.class);
		ListView list = (ListView) results.findViewById(R.id.products_search_word_lv);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("柠檬茶", ((TextView) row.findViewById(R.id.result_product_name)).getText().toString());
		list.performItemClick(row, 0, 0);
		assertEquals("1002", nextStarted().getExtras().getString("productId"));
	}

	private QrCodeScanActivity scan() {
		click(main, R.id.shopping_cart);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.pop_saoyisao).performClick();
		return follow(QrCodeScanActivity.class);
	}

	@Test
	public void aProductsCodePageScansBackToTheProductAndAYiSiCodePays() throws Exception {
		open("10000001", "123456");
		waitFor(() -> hotProducts().startsWith("柠檬茶,"));
		((GridView) main.findViewById(R.id.home_tj_gridview)).performItemClick(null, 0, 0);
		ProductDetailActivity product = follow(ProductDetailActivity.class);
		waitFor(() -> ((TextView) product.findViewById(R.id.product_new_source_VIPprice)).getText().toString().startsWith("VIP"));
		click(product, R.id.activity_product_detail_share_iv);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_one).performClick();
		Activity page = ProductScreensTest.started(product, "ProductCodeActivity");
		ImageView code = (ImageView) page.findViewById(R.id.product_code_image);
		waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
		File file = folder.newFile("frame.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.setProperty("camera.frame", file.getPath());
		QrCodeScanActivity scanner = scan();
		waitFor(scanner::isFinishing);
		shadowOf(main).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		network(main);
		Intent detail = nextStarted();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("type", 0));
		assertTrue(detail.getStringExtra("product").contains("柠檬茶"));

		System.clearProperty("camera.frame");
		System.setProperty("camera.text", "http://yisi.shop.example/yisi/consume.aspx?cid=1&rocar=A01&edicode=YS0001");
		scanner = scan();
		waitFor(scanner::isFinishing);
		shadowOf(main).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		network(main);
		assertEquals("消费成功", toast());
		assertEquals(498.0, backend.user("10000001").get("Balance").getAsDouble(), 0.001);
	}

	@Test
	public void aPhoneIsToppedUpWithThePayPassword() {
		open("10000001", "123456");
		GridView features = (GridView) main.findViewById(R.id.home_grid);
		for (int i = 0; i < features.getAdapter().getCount(); i++) {
			if (((HomePageFeatureBean) features.getAdapter().getItem(i)).getFunName().equals("zfbcv")) {
				features.performItemClick(null, i, i);
			}
		}
		MobileAddMoneyActivity topUp = follow(MobileAddMoneyActivity.class);
		((TextView) topUp.findViewById(R.id.mobile_add_money_phone_et)).setText("13812345678");
		network(topUp);
		assertEquals("北京 中国移动", ((TextView) topUp.findViewById(R.id.mobile_add_money_address_tv)).getText().toString());
		click(topUp, R.id.mobile_add_money_submit_btn);
		assertEquals("请选择充值金额", toast());
		click(topUp, R.id.mobile_add_money_30_rb);
		((TextView) topUp.findViewById(R.id.mobile_add_money_password_et)).setText("000000");
		click(topUp, R.id.mobile_add_money_submit_btn);
		network(topUp);
		assertEquals("支付密码错误", toast());
		((TextView) topUp.findViewById(R.id.mobile_add_money_password_et)).setText("654321");
		click(topUp, R.id.mobile_add_money_submit_btn);
		network(topUp);
		assertEquals("充值成功", toast());
		assertTrue(topUp.isFinishing());
		assertEquals(470.0, backend.user("10000001").get("Balance").getAsDouble(), 0.001);
	}
}
