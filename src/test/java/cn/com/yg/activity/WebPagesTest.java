package cn.com.yg.activity;

import static cn.com.yg.Flow.config;
import static cn.com.yg.Flow.follow;
import static cn.com.yg.Flow.nextStarted;
import static cn.com.yg.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.bean.GetUserCenterFunctionBean;
import cn.com.yg.bean.HomePageFeatureBean;
import cn.com.yg.bean.HomePageProduct;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.HttpRequsetManager;

/** The web pages that the user tab, the home tab, a product and the more tab open, fetched from the URL each entry gives the web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	private Backend backend;
	private MainTabActivity main;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		Constant.tabNumber = 1;
		config("10000001", "123456");
		main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
	}

	@After
	public void stop() {
		backend.stop();
	}

	private void userTab() {
		main.findViewById(R.id.activity_main_tab_user_center_rl).performClick();
		waitFor(() -> main.findViewById(R.id.user_centre_function_lv) != null);
	}

	/** Clicks the entry and fetches the page of the web screen it starts. */
	private static String opened(View entry) {
		entry.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent web = nextStarted();
		assertTrue(web.getComponent().getClassName().endsWith("WebActivity"));
		return Screens.page(web.getStringExtra("url"), null);
	}

	@Test
	public void theUserTabsOrderEntriesListTheMembersOrdersInTheirState() {
		boolean[] ordered = new boolean[1];
		HttpRequsetManager.sendSinglProductConfirmOrderRequest(main, 1001, "{\"PropertyList\":[{\"PropertyValueID\":11,\"PropertyID\":1}]}",
				1, "10000001", 1, 0, 0, "", 0, "", new HttpRequsetManager.HttpRequestCallBack() {
					public void onSuccess(Object object) {
						ordered[0] = true;
					}

					public void onFailure(String errorMsg) {
					}
				});
		waitFor(() -> ordered[0]);
		userTab();
		String unpaid = opened(main.findViewById(R.id.user_centre_order_status1_tv));
		assertTrue(unpaid.contains("<h1>待付款订单</h1>") && unpaid.contains("坚果礼盒 规格:500g ×1 ￥52.00") && unpaid.contains("合计 ￥62.00"));
		assertTrue(!unpaid.contains("柠檬茶") && !unpaid.contains("洗衣液"));
		assertTrue(opened(main.findViewById(R.id.user_centre_order_status2_tv)).contains("暂无订单"));
		String shipped = opened(main.findViewById(R.id.user_centre_order_status3_tv));
		assertTrue(shipped.contains("柠檬茶  ×2 ￥33.00") && shipped.contains("运费 ￥10.00") && !shipped.contains("坚果礼盒"));
		String cancelled = opened(main.findViewById(R.id.user_centre_order_status999_tv));
		assertTrue(cancelled.contains("<h1>已取消订单</h1>") && cancelled.contains("洗衣液  ×1 ￥23.00") && !cancelled.contains("柠檬茶"));
	}

	@Test
	public void theHomeGridsMemberPagesTheActivationCodesAndAPosterShowTheirContent() {
		GridView features = (GridView) main.findViewById(R.id.home_grid);
		Map<String, String> pages = new HashMap<String, String>();
		for (int i = 0; i < features.getAdapter().getCount(); i++) {
			String name = ((HomePageFeatureBean) features.getAdapter().getItem(i)).getFunName();
			if (name.matches("xfzc|sjvip|vipyg|gd")) {
				features.performItemClick(null, i, i);
				pages.put(name, Screens.page(nextStarted().getStringExtra("url"), null));
			}
		}
		assertTrue(pages.get("xfzc").contains("余额 ￥500.00　优点 ￥20.00") && pages.get("xfzc").contains("推荐奖励 D160503002 ￥5.00 未发货")
				&& pages.get("xfzc").contains("收益合计 ￥8.50"));
		assertTrue(pages.get("sjvip").contains("张三，您当前是VIP会员（1级）")
				&& pages.get("sjvip").contains("坚果礼盒 ￥58.00 → VIP价 ￥52.00，优点抵扣 10% → 15%"));
		assertTrue(pages.get("vipyg").contains("<a href=\"yougu://?2=1002\">柠檬茶</a> VIP价 ￥33.00（原价 ￥36.00）"));
		assertTrue(pages.get("gd").contains("<p>VIP购物</p>") && pages.get("gd").contains("<p>激活码</p>") && !pages.get("gd").contains("<p>更多</p>"));

		ViewFlipper ticker = (ViewFlipper) main.findViewById(R.id.fragment_home_page_vf);
		waitFor(() -> ticker.getChildCount() == 1);
		assertTrue(opened(ticker.getChildAt(0)).contains("<title>新用户注册送红包</title>"));

		userTab();
		ListView functions = (ListView) main.findViewById(R.id.user_centre_function_lv);
		for (int i = 0; i < functions.getAdapter().getCount(); i++) {
			if (((GetUserCenterFunctionBean) functions.getAdapter().getItem(i)).getFunName().equals("jhm")) {
				functions.performItemClick(null, i, i);
			}
		}
		String codes = Screens.page(nextStarted().getStringExtra("url"), null);
		assertTrue(codes.contains("JH20160501001　未使用") && codes.contains("JH20160501002　已使用 2016-05-06 12:00:00"));
	}

	@Test
	public void aProductsDetailPageAndTheMoreTabsHelpShowTheirContent() {
		GridView hot = (GridView) main.findViewById(R.id.home_tj_gridview);
		int[] nuts = {-1};
		waitFor(() -> {
			for (int i = 0; hot.getAdapter() != null && i < hot.getAdapter().getCount(); i++) {
				nuts[0] = ((HomePageProduct.ProductList) hot.getAdapter().getItem(i)).getProductName().equals("坚果礼盒") ? i : nuts[0];
			}
			return nuts[0] >= 0;
		});
		hot.performItemClick(null, nuts[0], nuts[0]);
		ProductDetailActivity product = follow(ProductDetailActivity.class);
		waitFor(() -> ((TextView) product.findViewById(R.id.product_new_source_VIPprice)).getText().toString().startsWith("VIP"));
		String detail = opened(product.findViewById(R.id.activity_porduct_detail_name_ll));
		assertTrue(detail, detail.contains("<h1>坚果礼盒</h1><img src=\"http://mall.shop.example/pic/p1001a.png\"><img src=\"http://mall.shop.example/pic/p1001b.png\">")
				&& detail.contains("价格 ￥58.00　VIP价 ￥52.00") && detail.contains("规格： 500g ￥58.00 1kg ￥108.00"));

		main.findViewById(R.id.activity_main_tab_more_rl).performClick();
		waitFor(() -> main.findViewById(R.id.fragment_more_help_ll) != null);
		String help = opened(main.findViewById(R.id.fragment_more_help_ll));
		assertTrue(help, help.contains("<h1>帮助</h1>") && help.contains("充值码：充值码充值后即时到账") && help.contains("定制服务：定制服务请联系客服"));
		assertTrue(Screens.page("http://www.cmyip.com/", null).contains("My IP Address is 127.0.0.1"));
	}

	@Test
	public void theHomeCollectionCodeAndTheCardsWaitingToBeChargedAreTheMembersAndAChangedSignIsRefused() throws Exception {
		main.findViewById(R.id.shopping_cart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_collection).performClick();
		String url = nextStarted().getStringExtra("url");
		String code = Screens.page(url, null);
		assertTrue(code, code.contains("<h1>二维码收款</h1><p>张三　会员号 10000001</p>"));
		BufferedImage qr = ImageIO.read(new URL(code.replaceFirst("(?s).*<img src=\"([^\"]+)\".*", "$1")));
		int[] rgb = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
		assertEquals("10000001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), rgb)))).getText());
		assertEquals(400, ((HttpURLConnection) new URL(url + "0").openConnection()).getResponseCode());

		GridView features = (GridView) main.findViewById(R.id.home_grid);
		for (int i = 0; i < features.getAdapter().getCount(); i++) {
			if (((HomePageFeatureBean) features.getAdapter().getItem(i)).getFunName().equals("czm")) {
				features.performItemClick(null, i, i);
			}
		}
		CardTypeActivity cards = follow(CardTypeActivity.class);
		cards.findViewById(R.id.card_load_more_view).performClick();
		String waiting = opened(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_pre_cv_recharge));
		assertTrue(waiting, waiting.contains("<h1>预充值CV</h1>") && waiting.contains("CZ20160001 CV充值卡 ￥100.00 购买于 2016-05-01 10:00:00")
				&& waiting.contains("CZ20160003 CV充值卡 ￥500.00") && !waiting.contains("CZ20150004"));
	}
}
