package cn.com.yg.activity;

import static cn.com.yg.Flow.config;
import static cn.com.yg.Flow.nextStarted;
import static cn.com.yg.Flow.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import cn.com.yg.R;
import cn.com.yg.bean.GetUserCenterFunctionBean;
import cn.com.yg.bean.HomePageFeatureBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.HttpRequsetManager;

/** The web pages that the user tab and the home tab open, fetched from the URL each entry gives the web screen. */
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
}
